package cn.i9i9.model;

import android.arch.lifecycle.LiveData;

/**
 * A LiveData that holds null: what a switchMap returns while there is nothing to load.
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
