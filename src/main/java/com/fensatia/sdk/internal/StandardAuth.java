/*
 * Holds one incoming standard authentication built from an AuthMessage envelope. The constructor
 * copies the id, timestamp, title, text, name-value rows and buttons, and read-only getters expose
 * them. Every button is an AppMultifactorButton sharing one ButtonListener. When a button reports
 * a selection, the listener deselects the others and stores the chosen one through selectButton.
 * isComplete then tells whether a required selection has been made. The service id comes from the
 * service passed in.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class StandardAuth
  implements com.fensatia.sdk.Auth
{
  // Opaque-predicate counters used by the guarded branches below.
  private static int seed;
  /**
   * Every update in this class keeps state odd and seed even: odd plus odd is even, even plus odd
   * is odd, and % 128 keeps parity. So each parity test below picks the branch that just returns
   * the field. For example, getId computes 1 + 87 = 88, which is even, giving 99 and the plain
   * branch.
   */
  private static int state = 1;
  /**
   * getServiceId asks this service for its id on every call rather than caching it.
   */
  public final com.fensatia.sdk.Service service;
  private final String id;
  private final com.fensatia.sdk.AuthCategory category;
  private final String title;
  private final String text;
  private final List<com.fensatia.sdk.NameValue> nameValues;
  private final List<com.fensatia.sdk.Button> buttons;
  private final List<com.fensatia.sdk.TextBox> textBoxes;
  private final long timestamp;
  /**
   * Null until ButtonListener records a choice. getSelectedButton and isComplete read it.
   */
  private AppMultifactorButton selectedButton;
  /**
   * Set only in the constructor, from the content's options.
   */
  private boolean selectionRequired = false;
  
  /**
   * Static accessor that lets the inner listener write selectedButton. It returns the button it
   * stored.
   */
  static AppMultifactorButton selectButton(StandardAuth auth, AppMultifactorButton button)
  {
    int i = state + 13;
    seed = i % 128;
    int i1 = i % 2 != 0 ? 88 : 64;
    auth.selectedButton = button;
    if (i1 == 88)
    {
      try
      {
        ((StandardAuth) null).superHashCode();
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    int i2 = seed + 101;
    state = i2 % 128;
    if ((i2 % 2 == 0 ? 94 : 29) != 94)
    {
      return button;
    }
    try
    {
      int length = ((java.lang.Object[]) null).length;
      return button;
    }
    catch (Throwable e)
    {
      throw e;
    }
  }
  
  /**
   * Hands the listener the unmodifiable buttons list to walk.
   */
  static List buttonsOf(StandardAuth auth)
  {
    int i = seed + 19;
    int i1 = state = i % 128;
    int i2 = i % 2;
    List<com.fensatia.sdk.Button> list = auth.buttons;
    int i3 = i1 + 115;
    seed = i3 % 128;
    if ((i3 % 2 != 0 ? 0 : 1) != 0)
    {
      return list;
    }
    try
    {
      int i4 = 46 / 0;
      return list;
    }
    catch (Throwable e)
    {
      throw e;
    }
  }
  
  public StandardAuth(AuthMessage.Envelope envelope, com.fensatia.sdk.Service service)
  {
    id = envelope.id;
    category = com.fensatia.sdk.AuthCategory.STANDARD;
    timestamp = envelope.timestamp;
    this.service = service;
    AuthMessage.Content content;
    // A null content is replaced by the default Content instance, so the reads below never
    // dereference a null content.
    if (envelope.content == null)
    {
      content = AuthMessage.Content.getDefaultInstance();
    }
    else
    {
      content = envelope.content;
    }
    title = content.title;
    text = content.text;
    // Without options, selectionRequired stays false.
    if (content.hasOptions())
    {
      // A null options object still falls back to the default instance's isSelectionRequired.
      selectionRequired = (content.options == null ? AuthMessage.Options.getDefaultInstance()
          : content.options).isSelectionRequired();
    }
    // Each name-value spec becomes a UserNotificationSyncState in input order. The list is then
    // made unmodifiable, so getNameValues callers can't change it.
    List list = new ArrayList<>();
    for (NameValueSpec data : content.nameValues)
    {
      list.add(new UserNotificationSyncState(data));
    }
    nameValues = Collections.unmodifiableList(list);
    // One listener is shared by every button, so any button's selection goes through the same
    // deselect-and-record step.
    ButtonListener listener = new ButtonListener((byte) 0);
    List list1 = new ArrayList<>();
    for (ButtonSet.Entry data : content.buttons)
    {
      list1.add(new AppMultifactorButton(data, listener));
    }
    buttons = Collections.unmodifiableList(list1);
    // No text boxes are read from the content, so this list is always empty.
    textBoxes = Collections.unmodifiableList(new ArrayList<>());
  }
  
  @Override
  public final String getId()
  {
    int i = state + 87;
    seed = i % 128;
    String result;
    if ((i % 2 != 0 ? 78 : 99) != 99)
    {
      result = id;
      try
      {
        int length = ((java.lang.Object[]) null).length;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    else
    {
      result = id;
    }
    return result;
  }
  
  @Override
  public final com.fensatia.sdk.AuthCategory getCategory()
  {
    int stateValue = StandardAuth.state;
    int i = stateValue + 33;
    seed = i % 128;
    int i1 = i % 2;
    com.fensatia.sdk.AuthCategory category = this.category;
    int i2 = stateValue + 87;
    seed = i2 % 128;
    if ((i2 % 2 != 0 ? 0 : 1) != 1)
    {
      try
      {
        int i3 = 74 / 0;
        return category;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    return category;
  }
  
  @Override
  public final String getTitle()
  {
    int seedValue = StandardAuth.seed;
    int i = seedValue + 9;
    state = i % 128;
    String title;
    if ((i % 2 == 0 ? 42 : 33) != 33)
    {
      title = this.title;
      try
      {
        int i1 = 58 / 0;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    else
    {
      title = this.title;
    }
    seedValue += 5;
    state = seedValue % 128;
    int i1 = seedValue % 2;
    return title;
  }
  
  @Override
  public final String getText()
  {
    int i = state + 9;
    seed = i % 128;
    String result;
    if ((i % 2 != 0 ? 20 : 34) != 34)
    {
      result = text;
      try
      {
        ((StandardAuth) null).superHashCode();
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    else
    {
      result = text;
    }
    return result;
  }
  
  @Override
  public final List<com.fensatia.sdk.NameValue> getNameValues()
  {
    int i = seed + 123;
    state = i % 128;
    List<com.fensatia.sdk.NameValue> nameValues;
    if ((i % 2 == 0 ? 98 : 36) != 36)
    {
      nameValues = this.nameValues;
      try
      {
        ((StandardAuth) null).superHashCode();
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    else
    {
      nameValues = this.nameValues;
    }
    return nameValues;
  }
  
  @Override
  public final List<com.fensatia.sdk.Button> getButtons()
  {
    int i = seed + 97;
    state = i % 128;
    List<com.fensatia.sdk.Button> list;
    if ((i % 2 == 0 ? 81 : 52) != 52)
    {
      list = buttons;
      try
      {
        int i1 = 84 / 0;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    else
    {
      list = buttons;
    }
    return list;
  }
  
  @Override
  public final List<com.fensatia.sdk.TextBox> getTextBoxes()
  {
    int i = seed + 43;
    state = i % 128;
    List<com.fensatia.sdk.TextBox> textBoxes;
    if ((i % 2 == 0 ? 0 : 1) != 0)
    {
      textBoxes = this.textBoxes;
    }
    else
    {
      textBoxes = this.textBoxes;
      try
      {
        int length = ((java.lang.Object[]) null).length;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    return textBoxes;
  }
  
  @Override
  public final String getServiceId()
  {
    int i = seed + 117;
    state = i % 128;
    int i1 = i % 2 == 0 ? 71 : 40;
    int i2 = 0;
    String serviceId;
    if (i1 != 40)
    {
      // Both branches read the id from the service at call time.
      serviceId = service.getServiceId();
      try
      {
        int i3 = 54 / 0;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    else
    {
      serviceId = service.getServiceId();
    }
    int i3 = state + 69;
    seed = i3 % 128;
    if ((i3 % 2 == 0 ? 1 : i2) != 0)
    {
      return serviceId;
    }
    try
    {
      ((StandardAuth) null).superHashCode();
      return serviceId;
    }
    catch (Throwable e)
    {
      throw e;
    }
  }
  
  @Override
  public final long getTimestamp()
  {
    int i = state + 119;
    int i1 = seed = i % 128;
    int i2 = i % 2;
    long timestamp = this.timestamp;
    int i3 = i1 + 117;
    state = i3 % 128;
    int i4 = i3 % 2;
    return timestamp;
  }
  
  /**
   * True only when the content required a selection and a button has been recorded. With
   * selectionRequired false the result is false even with a selected button. With it true and no
   * choice yet, the result is also false.
   */
  public final boolean isComplete()
  {
    int i = state + 75;
    seed = i % 128;
    if ((i % 2 != 0 ? 56 : 15) != 15)
    {
      boolean selectionRequired = this.selectionRequired;
      int i1;
      try
      {
        ((StandardAuth) null).superHashCode();
        i1 = selectionRequired ? 0 : 1;
      }
      catch (Throwable e)
      {
        throw e;
      }
      if (i1 == 1)
      {
        return false;
      }
    }
    else if (!this.selectionRequired)
    {
      return false;
    }
    if ((selectedButton != null ? 0 : 1) != 1)
    {
      int i1 = state + 89;
      seed = i1 % 128;
      if (i1 % 2 != 0)
      {
        try
        {
          int length = ((java.lang.Object[]) null).length;
          return true;
        }
        catch (Throwable e)
        {
          throw e;
        }
      }
      return true;
    }
    return false;
  }
  
  /**
   * Returns null until the listener has recorded a choice.
   */
  @Override
  public final com.fensatia.sdk.Button getSelectedButton()
  {
    int i = state + 117;
    seed = i % 128;
    AppMultifactorButton selected;
    if ((i % 2 != 0 ? 1 : 0) != 0)
    {
      selected = this.selectedButton;
      try
      {
        int i1 = 81 / 0;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    else
    {
      selected = this.selectedButton;
    }
    return selected;
  }
  
  // Keeps a single button selected: clears the others and records the chosen one.
  final class ButtonListener
    implements AppMultifactorListener
  {
    /**
     * The listener keeps its own counters, separate from StandardAuth's, and updates them the same
     * way: state ends odd and seed even.
     */
    private static int seed;
    private static int state = 1;
    
    private ButtonListener() {}
    
    ButtonListener(byte b)
    {
      this();
    }
    
    @Override
    public final void onSelected(com.fensatia.sdk.Button button)
    {
      Iterator iterator = StandardAuth.buttonsOf(StandardAuth.this).iterator();
      while ((iterator.hasNext() ? 29 : 68) == 29)
      {
        com.fensatia.sdk.Button other = (com.fensatia.sdk.Button) iterator.next();
        // Buttons are compared by identity, so only the exact object passed in keeps its state.
        // Every other button gets selected = false.
        if ((other != button ? 0 : 1) != 0)
        {
          continue;
        }
        int i = seed + 57;
        state = i % 128;
        (i % 2 == 0 ? (AppMultifactorButton) other : (AppMultifactorButton) other).selected = false;
        int i1 = state + 21;
        seed = i1 % 128;
        int i2 = i1 % 2;
      }
      // The cast requires an AppMultifactorButton; any other Button type throws ClassCastException.
      StandardAuth.selectButton(StandardAuth.this, (AppMultifactorButton) button);
    }
  }
  
  private int superHashCode()
  {
    return super.hashCode();
  }
}
