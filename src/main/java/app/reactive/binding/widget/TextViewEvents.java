package app.reactive.binding.widget;

import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

/** Text change events of a TextView as an Observable. */
public final class TextViewEvents {

    private TextViewEvents() {
    }

    /** Emits the current text at once, then every change. */
    public static Observable<CharSequence> textChanges(TextView view) {
        return RxTextView.textChanges(view);
    }
}
