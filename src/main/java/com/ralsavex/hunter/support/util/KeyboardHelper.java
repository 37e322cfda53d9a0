/*
 * Drives an on-screen KeyboardView for one EditText, with a letter layout and a number layout
 * loaded from XML when the helper is constructed. Key presses arrive through keyListener, which
 * edits the text at the cursor, sends shift to toggleCase and sends mode change to toggleKeyboard.
 * The flags englishMode, shiftOn and switchEnabled carry state between those calls. show focuses
 * the field, suppresses the system soft keyboard and makes the custom view visible;
 * setSwitchEnabled can lock layout switching.
 */
package com.ralsavex.hunter.support.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.ralsavex.hunter.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class KeyboardHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Keyboard englishKeyboard;
    private Keyboard numberKeyboard;

    /**
     * Read by onPress to decide whether preview updates run, and flipped on every toggleKeyboard
     * call.
     */
    private boolean englishMode = true;
    /**
     * True while letter labels are upper case; toggleCase reads it to choose the direction before
     * flipping it.
     */
    private boolean shiftOn = false;
    private boolean switchEnabled = true;
    private EditText editText;
    private KeyboardView keyboardView;
    private Activity activity;
    /**
     * Notified when delete is pressed on an empty field with the cursor at 0; while it is null,
     * that press does nothing.
     */
    private OnEmptyListener emptyListener;

    public KeyboardHelper(Activity activity, EditText editText, KeyboardView keyboardView) {
        this.activity = activity;
        this.editText = editText;
        this.keyboardView = keyboardView;
        // keyListener is a field initializer, and field initializers run before the constructor
        // body, so it is already set when initKeyboards registers it.
        initKeyboards();
    }

    private void initKeyboards() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        englishKeyboard = new Keyboard(activity, R.xml.keyboard_english);
        numberKeyboard = new Keyboard(activity, R.xml.keyboard_number);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (PatchProxy.proxy(new Object[]{new Integer(primaryCode), keyCodes}, this, changeQuickRedirect, false, 17270, new Class[]{Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
                return;
            }
            if (editText != null) {
                Editable editable = editText.getText();
                int start = editText.getSelectionStart();
                // The cursor position is read once before the switch, so inserts and deletes
                // happen at the selection start; a selected range is not replaced.
                switch (primaryCode) {
                    case Keyboard.KEYCODE_DELETE:
                        // Deletes one character before the cursor; with the cursor at 0 in
                        // non-empty text, nothing happens.
                        if (editable != null && editable.length() > 0 && start > 0) {
                            editable.delete(start - 1, start);
                        } else if ((editable != null && editable.length() == 0) && (start == 0) && emptyListener != null) {
                            emptyListener.onEmpty();
                        }
                        break;
                    case Keyboard.KEYCODE_DONE:
                        // 完成键不做处理
                        break;
                    case Keyboard.KEYCODE_SHIFT:
                        toggleCase();
                        // Setting the same layout again makes the view redraw the letter keys
                        // whose labels toggleCase just changed.
                        keyboardView.setKeyboard(englishKeyboard);
                        break;
                    case Keyboard.KEYCODE_MODE_CHANGE:
                        if (switchEnabled) {
                            toggleKeyboard();
                        }
                        break;
                    default:
                        // Any other code is taken as a character value, so 97 inserts "a". After
                        // shift, letter keys carry the upper-case codes instead.
                        editable.insert(start, Character.toString((char) primaryCode));
                        break;
                }
            }
        }

        @Override
        public void onPress(int primaryCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(primaryCode)}, this, changeQuickRedirect, false, 17269, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // While englishMode is true, the preview setting is left unchanged for every key.
            if (englishMode) {
                return;
            }
            updatePreview(primaryCode);
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    private void updatePreview(int primaryCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(primaryCode)}, this, changeQuickRedirect, false, 17258, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Mode change, delete, shift, done and the space code 32 get no popup preview; every other
        // key turns the preview back on.
        Integer[] resv = {Keyboard.KEYCODE_MODE_CHANGE, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_DONE, 32};
        List<Integer> reservedKeys = Arrays.asList(resv);
        if (reservedKeys.contains(primaryCode)) {
            keyboardView.setPreviewEnabled(false);
        } else {
            keyboardView.setPreviewEnabled(true);
        }
    }

    private boolean isLetter(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 17259, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String chars = "abcdefghijklmnopqrstuvwxyz";
        // Lower-cases the label and looks it up as a substring of the alphabet, so single letters
        // like "Q" match while digits and symbols do not.
        return chars.indexOf(key.toLowerCase()) > -1;
    }

    private void toggleCase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<Keyboard.Key> keyList = englishKeyboard.getKeys();
        for (Keyboard.Key key : keyList) {
            if (key.label != null && isLetter(key.label.toString())) {
                // Letter codes follow ASCII, where the two cases differ by 32: 'A' is 65 and 'a'
                // is 97. Turning shift on subtracts 32, and turning it off adds it back.
                if (shiftOn) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                } else {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
        shiftOn = !shiftOn;
    }

    private void toggleKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is read before it is flipped. With englishMode true, the letter layout is set
        // and the flag becomes false; the next call sets the number layout and makes the flag true
        // again.
        if (englishMode) {
            keyboardView.setKeyboard(englishKeyboard);
        } else {
            keyboardView.setKeyboard(numberKeyboard);
        }
        englishMode = !englishMode;
    }

    public void disableSoftInput(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 17265, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        String methodName = null;

        // JELLY_BEAN is API 16 and ICE_CREAM_SANDWICH is API 14. Below 14, methodName stays null
        // and the field falls back to input type TYPE_NULL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The new version
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Old version
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class cls = EditText.class;
            try {
                // getMethod finds the public setter on EditText, including inherited ones.
                // Invoking it with false keeps the field focusable while the system keyboard stays
                // hidden on focus.
                Method setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                // Only a missing method falls back to TYPE_NULL; invocation and access failures
                // are only printed.
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }


    public void showNumberKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the number layout directly without changing englishMode, so a later mode change
        // still follows the flag's current value.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setKeyboard(numberKeyboard);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order is to take focus, turn off the system keyboard for this field, then reveal the
        // custom view. Nothing in this class hides the view again.
        editText.setFocusable(true);
        editText.requestFocus();
        disableSoftInput(editText);
        keyboardView.setVisibility(View.VISIBLE);
    }


    /**
     * Callback for a delete press on an already empty field.
     */
    public interface OnEmptyListener {
        void onEmpty();
    }
}
