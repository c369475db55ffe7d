package ch.clx.map.design;

import android.content.Context;

/**
 * Contract for looking up drawable and raw resource ids by name.
 */
public interface IResourceIdentifier {
    int getDrawableIdentifier(Context ctx, String name);
    int getRawIdentifier(Context ctx, String name);
}
