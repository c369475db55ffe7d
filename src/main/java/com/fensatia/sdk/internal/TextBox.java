/*
 * Plain data holder for one text box: its id, title, text, details, actions, rules and options.
 */
package com.fensatia.sdk.internal;

public final class TextBox {
    public TextBoxAction[] actions;
    public String title;
    public String id;
    public TextBoxDetails details;
    public String text;
    public TextBoxRule[] rules;
    public TextBoxOption[] options;
}
