package cn.i9i9.util;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * View events as Observables. Click streams drop repeated taps inside a short window so one tap
 * cannot open a screen or send a request twice. Disposing a stream removes its listener.
 */
public class RxUtil {
    private static final long CLICK_WINDOW_MS = 500;
    private static final long QUICK_CLICK_WINDOW_MS = 200;

    /**
     * Clicks of an enabled view, at most one per window.
     */
    public static Observable<Object> click(View view) {
        return clicks(view)
                .filter(o -> view.isEnabled())
                .throttleFirst(CLICK_WINDOW_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /**
     * Clicks at most one per window, whatever the view's enabled state.
     */
    public static Observable<Object> clickNoEnable(View view) {
        return clicks(view)
                .throttleFirst(CLICK_WINDOW_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /**
     * Clicks of an enabled view with a short window, for buttons tapped in quick succession.
     */
    public static Observable<Object> clickQuick(View view) {
        return clicks(view)
                .filter(o -> view.isEnabled())
                .throttleFirst(QUICK_CLICK_WINDOW_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /**
     * The view's text, first the current one and then after each change.
     */
    public static Observable<String> textChanges(TextView view) {
        return Observable.create(emitter -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            view.addTextChangedListener(watcher);
            emitter.setCancellable(() -> view.removeTextChangedListener(watcher));
            emitter.onNext(view.getText().toString());
        });
    }

    /**
     * The checked state, first the current one and then after each change.
     */
    public static Observable<Boolean> checkBoxCheckedChanges(CompoundButton view) {
        return Observable.create(emitter -> {
            view.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(isChecked);
                }
            });
            emitter.setCancellable(() -> view.setOnCheckedChangeListener(null));
            emitter.onNext(view.isChecked());
        });
    }

    private static Observable<Object> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(v);
                }
            });
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
