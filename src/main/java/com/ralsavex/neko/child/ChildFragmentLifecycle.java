package com.ralsavex.neko.child;

import android.os.Bundle;

/**
 * A child of a ParentFragment that follows the parent fragment's lifecycle. The parent forwards
 * each event only while isValid() returns true.
 */
public interface ChildFragmentLifecycle {

    boolean isValid();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onHiddenChanged(boolean hidden);

    void onViewStateRestored(Bundle savedInstanceState);

    void onLowMemory();
}
