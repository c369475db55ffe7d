/*
 * Button layouts that DialogService.show maps to AlertDialog buttons and cancel behaviour.
 */
package ch.clx.map.dialogs;

public enum DialogButtons {
  OK,
  YES_NO,
  YES_NO_CANCEL,
}
