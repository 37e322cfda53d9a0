/*
 * Colours every mention in an editable text field, where a mention is text matched by a regex
 * registered under a trigger character. After each change it rescans the whole text to rebuild
 * both the colour spans and the list of mention ranges. That list drives an optional lock on the
 * first mention: the input connection swallows backspace while the caret sits inside or just after
 * it, and selection changes push the caret past it. A text watcher reports typed trigger
 * characters and the new length to a listener. Long-press, the selection toolbar, suggestions and
 * the caret and selection handles are turned off, and each setText posts a move of the caret to
 * the end.
 */
package com.ralsavex.shortvideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZScrollEditText;

import app.common.util.ServiceLocator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 话题自定义view
 */
public class MentionEditText extends ZZScrollEditText {

    /**
     * Callbacks for the host: onMentionTriggered receives the pattern key when that single
     * character is typed, and onTextLengthChanged receives the full text length after every edit.
     */
    public interface MentionInputListener {
        void onMentionTriggered(String trigger);
        void onTextLengthChanged(int length);
    }

    /**
     * Half-open span [start, end) of one coloured mention; new instances are built on every
     * rescan, so a held reference describes the text as it was at that scan.
     */
    public static class MentionRange {
        public int start;
        public int end;

        MentionRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        /**
         * True when the selection equals this range in either direction, so selStart=6, selEnd=0
         * matches a range 0..6; a collapsed caret matches only an empty range.
         */
        boolean matchesRange(int selStart, int selEnd) {
            return (start == selStart && end == selEnd) ||
                    (start == selEnd && end == selStart);
        }
    }

    /**
     * Maps each trigger character to its regex; being a HashMap, with several patterns the scan
     * order, and so the order of mentionRanges, follows hash order rather than text order.
     */
    private Map<String, Pattern> patterns = new HashMap<>();
    /**
     * Ranges from the latest scan, filled pattern by pattern in match order; element 0 is what the
     * first-mention lock treats as the first topic.
     */
    private List<MentionRange> mentionRanges;
    private int mentionColor;
    /**
     * When true, backspace and caret placement at or before the end of the first mention are
     * blocked; false until setLockFirstTopic is called.
     */
    private boolean lockFirstTopic;
    private MentionInputListener mentionInputListener;
    private Runnable cursorToEndTask;
    /**
     * Mention range the caret was last pushed past; a selection matching it exactly is left alone
     * in onSelectionChanged.
     */
    private MentionRange lastRange;

    public MentionEditText(Context context) {
        super(context);
        updateHighContrastCache();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateHighContrastCache();
    }

    /**
     * Shared setup for both constructors: the range list must exist before the first scan, the
     * default pattern is an @ followed by CJK ideographs, word characters or hyphens, and the
     * closing applyMentionSpans colours any text already present.
     */
    private void updateHighContrastCache() {
        mentionRanges = new ArrayList<>(5);
        replacePattern("@", "@[\\u4e00-\\u9fa5\\w\\-]+");
        mentionColor = ServiceLocator.resources().getColor(R.color.colorSub);;
        addTextChangedListener(new MentionTextWatcher());
        setupSelectionBehavior();
        applyMentionSpans();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupSelectionBehavior() {
        setCustomSelectionActionModeCallback(new SelectionActionCallback());
        setLongClickable(false);
        // Returning false only observes the press; the event still reaches onTouchEvent, which
        // disables the controllers again.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    disableSystemControllers();
                }
                return false;
            }
        });
    }

    /**
     * Every callback declines; returning false from onCreateActionMode aborts the mode, so no
     * cut/copy/paste toolbar appears for a selection.
     */
    public class SelectionActionCallback implements ActionMode.Callback {
        private SelectionActionCallback() {}

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }

    /**
     * Rebuilds colouring from scratch: clears mentionRanges, strips every ForegroundColorSpan in
     * the text, including ones set by other code, then rescans with each pattern. It runs from
     * onTextChanged on every edit, so its cost grows with the text length.
     */
    private void applyMentionSpans() {
        // Java runs field initializers only after super() returns, so a text callback fired during
        // the superclass constructor would see these fields still null; this guard turns such a
        // call into a no-op.
        if (patterns == null || mentionRanges == null) return;
        mentionRanges.clear();

        Editable editable = getText();
        // Empty text leaves the range list empty, which also switches off the first-mention lock.
        if (editable == null || TextUtils.isEmpty(editable.toString())) return;

        ForegroundColorSpan[] spans = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            editable.removeSpan(span);
        }

        String text = editable.toString();

        for (Map.Entry<String, Pattern> entry : patterns.entrySet()) {
            Pattern pattern = entry.getValue();
            Matcher matcher = pattern.matcher(text);
            // 记录上一次找到的话题的index， 用于多个相同的话题正常显示，如：@心灵捕手 @心灵捕手，不记录第一个话题后面的话题无色显示
            int lastIndex = -1;
            while (matcher.find()) {
                String mentionText = matcher.group();
                // Example: in "@a @a" the first match gives start 0 and sets lastIndex to 2, so
                // the second search starts at 2 and finds 3; a plain indexOf would return 0 again
                // and colour the first copy twice.
                int start = lastIndex != -1  ? text.indexOf(mentionText, lastIndex) : text.indexOf(mentionText);
                int end = start + mentionText.length();

                // The exclusive flags stop the span from growing over text typed at its edges, so
                // only the rescan decides the coloured extent.
                editable.setSpan(
                        new ForegroundColorSpan(mentionColor),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                mentionRanges.add(new MentionRange(start, end));
                lastIndex = end;
            }
        }
    }

    // 通过反射关闭系统的光标插入和文本选择控制器
    private void disableSystemControllers() {
        // Reaches TextView's private mEditor and clears the Editor's insertion and selection
        // controller flags, hiding the caret handle and selection handles; any reflective failure,
        // such as a missing field, is swallowed and the default handles remain.
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(this);
            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field insertionControllerField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            insertionControllerField.setAccessible(true);
            insertionControllerField.set(editor, false);
            Field selectionControllerField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            selectionControllerField.setAccessible(true);
            selectionControllerField.set(editor, false);
        } catch (Exception ignored) {}
    }

    public class MentionTextWatcher implements TextWatcher {
        private MentionTextWatcher() {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count == 1 means exactly one character was inserted at start; typing "@" calls
            // onMentionTriggered("@"), while pasting "@x" has count 2 and triggers nothing.
            if (count == 1 && !TextUtils.isEmpty(s)) {
                String addedChar = s.toString().charAt(start) + "";
                Iterator<Map.Entry<String, Pattern>> it = patterns.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Pattern> entry = it.next();
                    if (entry.getKey().equals(addedChar)) {
                        if (mentionInputListener != null) {
                            mentionInputListener.onMentionTriggered(entry.getKey());
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including deletions and setText, and reports the total length
            // rather than the change.
            if (mentionInputListener != null) {
                mentionInputListener.onTextLengthChanged(s.length());
            }
        }
    }

    /**
     * Wraps the keyboard's connection so key-event deletes and single-character
     * deleteSurroundingText calls both pass through the first-mention lock.
     */
    public class MentionInputConnection extends InputConnectionWrapper {
        private EditText editText;

        MentionInputConnection(InputConnection target, boolean mutable, MentionEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character backspace sent as deleteSurroundingText is replayed as a DEL down/up
            // pair so sendKeyEvent can veto it; longer or forward deletes skip the lock.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int selectionStart = editText.getSelectionStart();
                MentionRange mentionRange = getFirstRangeOfMentionString();
                // 光标位于第一个话题(及其后的空格)之内时拦截删除键
                if (lockFirstTopic && mentionRange != null) {
                    // The +1 also protects the space after the mention. Example: with "@topic
                    // rest" the range is 0..6, so end is 7; a caret at 7 or less swallows the key
                    // by returning true, while at 8 the delete goes through.
                    int end = mentionRange.end + 1;
                    if (end >= selectionStart) {
                        return true;
                    }
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    /**
     * Callers treat a null result as the text holding no mention.
     */
    public MentionRange getFirstRangeOfMentionString() {
        return ServiceLocator.collections().getItem(mentionRanges,0);
    }

    /**
     * Every connection the keyboard opens is wrapped, so the delete lock applies to all input that
     * comes through it.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new MentionInputConnection(
                super.onCreateInputConnection(outAttrs),
                true,
                this
        );
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    /**
     * Registers or overwrites the regex for a trigger character; the current text is not rescanned
     * until it next changes.
     */
    public void addPattern(String mentionChar, String pattern) {
        patterns.put(mentionChar, Pattern.compile(pattern));
    }

    /**
     * Drops every registered pattern first, so only this one remains.
     */
    public void replacePattern(String mentionChar, String pattern) {
        patterns.clear();
        addPattern(mentionChar, pattern);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (lastRange != null && lastRange.matchesRange(selStart, selEnd)) {
            return;
        }

        MentionRange mentionRange = getFirstRangeOfMentionString();
        int first = mentionRange != null ? mentionRange.end : 0;
        // With the lock on, a caret at or before the first mention's end is moved: in "@topic
        // rest" (range 0..6) a tap at 3 finds a space at index 6 and lands at 7; in "@topic" alone
        // index 6 is past the end, the char falls back to 0, and the caret lands at 6.
        if (lockFirstTopic && mentionRange != null) {
            if (first >= selStart) {
                char childAt = getText().length() > mentionRange.end ? getText().charAt(mentionRange.end) : 0;
                if (childAt == ' ') {
                    setSelection(first + 1);
                } else {
                    setSelection(first);
                }
                lastRange = mentionRange;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Recolours after every change, whether typed, deleted or set in code.
        applyMentionSpans();
    }

    public void setLockFirstTopic (boolean lockFirstTopic) {
        this.lockFirstTopic = lockFirstTopic;
    }

    public void setMentionTextColor (int color) {
        // Used only from the next rescan on; spans already applied keep the old colour.
        this.mentionColor = color;
    }

    public void setOnMentionInputListener (MentionInputListener mentionInputListener) {
        this.mentionInputListener = mentionInputListener;
    }

    /**
     * The caret move is posted so it runs after setText returns and after any selection the
     * superclass applies; one Runnable is created and reused, and it reads the length when it
     * runs, not when posted.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (cursorToEndTask == null) {
            cursorToEndTask = new Runnable() {
                @Override
                public void run() {
                    MentionEditText.this.setSelection(
                            MentionEditText.this.getText().length()
                    );
                }
            };
        }
        post(cursorToEndTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disables the handles on each press before the superclass handles it, alongside the touch
        // listener's own call.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            disableSystemControllers();
        }
        return super.onTouchEvent(event);
    }
}
