package com.selrinix.rbs;

import android.widget.TextView;

import ch.clx.map.design.IDesignService;

/**
 * Applies the Coutts text styles to the legacy screens' views. Every style named here is set in
 * the design service's regular font (the design configuration's font asset). The sizes of the
 * H-levels are not in the code, so a view keeps the text size its layout gives it.
 */
public final class CouttsFontService {

    private CouttsFontService() {
    }

    public static void applyH3Regular(IDesignService designService, TextView view) {
        applyRegular(designService, view);
    }

    public static void applyH4Regular(IDesignService designService, TextView view) {
        applyRegular(designService, view);
    }

    public static void applyH5(IDesignService designService, TextView view) {
        applyRegular(designService, view);
    }

    public static void applyH9(IDesignService designService, TextView view) {
        applyRegular(designService, view);
    }

    public static void applyH12(IDesignService designService, TextView view) {
        applyRegular(designService, view);
    }

    public static void applyBodyFont(IDesignService designService, TextView view) {
        applyRegular(designService, view);
    }

    private static void applyRegular(IDesignService designService, TextView view) {
        view.setTypeface(designService.getFont());
    }
}
