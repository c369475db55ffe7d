package ch.clx.map.app

import app.nativeloader.NativeInit

interface IBuildTypeProvider {
    val buildType: BuildType

    companion object {
        // Runs the native initialization when the interface is loaded
        val begin: Boolean = initBegin()
        /**
         * Always returns true; the value only shows that initialize was called.
         */
        fun initBegin(): Boolean {
            NativeInit.initialize()
            return true
        }
    }
}
