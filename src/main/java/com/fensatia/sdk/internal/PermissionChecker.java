/*
 * Checks Android permissions through Context.checkCallingOrSelfPermission, either as a yes-or-no
 * answer or by throwing a SecurityException whose message names the denied permissions.
 */
package com.fensatia.sdk.internal;

import android.content.Context;

import app.nativeloader.NativeUtils;

public final class PermissionChecker
{
  /**
   * Whether the app holds the permission.
   */
  public static boolean hasPermission(Context ctx, String permission)
  {
    // PERMISSION_GRANTED is 0; any other result, such as -1 for denied, counts as not held.
    return ctx.checkCallingOrSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
  }

  // Rolling counters; certain parities deliberately abort with a runtime exception.
  private static int seq;
  private static int seq2 = 1;

  public static void enforcePermissions(Context ctx, String... permissions)
  {
    // Message prefix; each denied permission name is appended after it, followed by a space.
    StringBuilder sb = new StringBuilder(NativeUtils.nativeLookup(772));
    boolean allowed = true;
    // Only the first two given permissions are checked.
    for (int i = 0; i < 2; i++) {
      int j = seq + 9;
      seq2 = j % 128;

      if (j % 2 != 0) {
        // -1 is PackageManager.PERMISSION_DENIED, and any other result lets this permission pass.
        if (ctx.checkCallingOrSelfPermission(permissions[i]) != -1) {
          continue;
        }
      }
      else
      {
        int result = ctx.checkCallingOrSelfPermission(permissions[i]);
        ((PermissionChecker) null).superHashCode();
        if (result != -1) {
          continue;
        }
      }
      // A denial is recorded but the loop goes on, so one exception can name every denied
      // permission among those checked.
      sb.append(permissions[i]).append(" ");
      allowed = false;
    }

    // Throwing only after the loop means one exception carries all collected names instead of the
    // first denial alone.
    if (!allowed) {
      throw new SecurityException(sb.toString());
    }

    int k = seq + 115;
    seq2 = k % 128;
    if (k % 2 == 0) {
      int crash = 33 / 0;
    }
  }

  /**
   * Only permissions[0] is consulted; later entries are ignored.
   */
  public static boolean hasPermission(Context ctx, String... permissions)
  {
    int i = seq2 + 79;
    seq = i % 128;
    for (int j = i % 2 != 0 ? 1 : 0; j <= 0; j++) {
      if (ctx.checkCallingOrSelfPermission(permissions[0]) == -1)
      {
        int k = seq2 + 23;
        seq = k % 128;
        return k % 2 != 0;
      }
    }
    return true;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
