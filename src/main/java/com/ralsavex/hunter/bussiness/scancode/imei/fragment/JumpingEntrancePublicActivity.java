/*
 * Hosts a fragment whose class name comes from the launching intent and places it in the R.id.wk
 * container under the tag "common". Intent extras set the head bar title and visibility,
 * status-bar immersion and the login check. JumpIntentBuilder writes those extras and starts the
 * activity; setTarget must run first, because every other setter and start do nothing while the
 * intent is null. When the hosted fragment supplies a page name code, it is broadcast locally with
 * type 1 on creation and restart and type 2 on pause, and added as a common trace parameter.
 */
package com.ralsavex.hunter.bussiness.scancode.imei.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortefen.common.log.AppLogger;
import com.dortefen.lego.clientlog.LegoManager;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.page.MpwHeadBarBaseActivity;
import com.ralsavex.base.page.titlebar.HeadBarController;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.util2.UtilsRegistry;

@Deprecated
public class JumpingEntrancePublicActivity extends MpwHeadBarBaseActivity {
    private HeadBarController headBarController;
    /**
     * Set only in realOnCreate from a hosted BaseFragment. It stays null when the fragment is not
     * a BaseFragment or creation throws, and then no lifecycle broadcasts are sent.
     */
    private Pair pageNameCode;

    /**
     * Uses the app-wide LocalBroadcastManager, so only receivers in this process that are
     * registered for the page_mock action get it. The type is 1 from realOnCreate and onRestart
     * and 2 from onPause.
     */
    private void sendPageMockBroadcast(String code, String magicCode, int type) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppInitializer.getApp());
        Intent intent = new Intent();
        intent.setAction("com.ralsavex.broadcast.page_mock");
        intent.putExtra("PagePathsEvent", type);
        intent.putExtra("PagePathsEventCode", code);
        intent.putExtra("PagePathsEventMagic", magicCode);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void init() {
        if (getIntent() != null) {
            // Login checking stays on unless the builder's setIgnoreLogin(true) put the extra;
            // without an intent, mCheckLogin is left unchanged.
            mCheckLogin.set(!getIntent().getBooleanExtra("jumping_intent_ignore_login", false));
        }
    }

    @Override
    public void initHeadBar() {
        super.initHeadBar();
        headBarController = new HeadBarController(this);
        headBarController.setTitle(getJumpingLabel());
        headBarController.setRootVisibility(getHeadBarVisibility());
    }

    public String getJumpingLabel() {
        // Falls back to the superclass title when no label extra was put; String.valueOf turns a
        // null title into the text "null".
        String label = getIntent() != null && getIntent().getStringExtra("jumping_intent_label") != null ?
                getIntent().getStringExtra("jumping_intent_label") : String.valueOf(super.getHeadBarTitle());
        return label;
    }

    public int getHeadBarVisibility() {
        boolean visibility = getIntent() != null ?
                getIntent().getBooleanExtra("jumping_intent_use_head_bar", true) : true;
        return visibility ? View.VISIBLE : View.GONE;
    }

    @Override
    public boolean isNeedImmersionStatusBar() {
        boolean defaultNeedImmersion = super.isNeedImmersionStatusBar();
        boolean extraNeedImmersion;
        if (getIntent() != null) {
            // The extra wins only if it was put; otherwise the superclass default passed as the
            // fallback is returned.
            extraNeedImmersion = getIntent()
                    .getBooleanExtra("jumping_intent_is_need_immersion_status_bar", super.isNeedImmersionStatusBar());
        } else {
            extraNeedImmersion = defaultNeedImmersion;
        }
        return extraNeedImmersion;
    }

    @Override
    public CharSequence getHeadBarTitle() {
        // getJumpingLabel falls back to super.getHeadBarTitle, not to this override, so the two do
        // not call each other in a loop.
        return getJumpingLabel();
    }

    @Override
    public void onBackPressed() {
        // The hosted fragment gets the first chance to handle back. The activity's normal back
        // runs only when the fragment reports it did not consume the event, or when it is not a
        // BaseFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.wk);
        if (fragment instanceof BaseFragment) {
            boolean isConsumed = ((BaseFragment) fragment).onBackPressedDispatch();
            if (!isConsumed) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void realOnCreate() {
        super.realOnCreate();

        if (getIntent() != null) {
            try {
                pageNameCode = null;

                // After recreation the fragment manager already holds the tagged fragment, so it
                // is reused and no second instance is stacked into the container.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("common");
                if (fragment == null) {
                    // The hosted fragment is instantiated from the class name passed in the intent
                    String fragmentName = getIntent().getStringExtra("jumping_intent_target");
                    // Needs an accessible no-arg constructor. A null or unknown class name throws
                    // here; the catch below then leaves the container empty and pageNameCode null.
                    fragment = (Fragment) Class.forName(fragmentName).newInstance();
                    // Every launching extra, including the jumping_ keys and any RouteBus extras,
                    // becomes the fragment's arguments.
                    fragment.setArguments(getIntent() != null ? getIntent().getExtras() : null);
                    // commitAllowingStateLoss lets the replace go through even if the activity
                    // state was already saved.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.wk, fragment, "common")
                            .commitAllowingStateLoss();

                    AppLogger.log("JumpingEntrancePublicActivity", "fragment: " + fragmentName);
                    if (fragment instanceof BaseFragment) {
                        pageNameCode = ((BaseFragment) fragment).getPageNameCode();
                    }
                } else if (fragment instanceof BaseFragment) {
                    pageNameCode = ((BaseFragment) fragment).getPageNameCode();
                }

                if (pageNameCode != null) {
                    sendPageMockBroadcast(pageNameCode.first + "", pageNameCode.second + "", 1);
                    // The trace value joins both halves with an underscore; for example, the pair
                    // (12, 3) gives "12_3".
                    LegoManager.getInstance().addCommonTraceParam(UtilsRegistry.resourceUtils.getContext(), "pageCode", pageNameCode.first + "_" + pageNameCode.second);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (pageNameCode != null) {
            sendPageMockBroadcast(pageNameCode.first + "", pageNameCode.second + "", 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (pageNameCode != null) {
            sendPageMockBroadcast(pageNameCode.first + "", pageNameCode.second + "", 2);
        }
    }


    /**
     * Builds and starts the intent that hosts a fragment inside this activity.
     */
    public static class JumpIntentBuilder {
        Intent intent;
        Context context;

        public JumpIntentBuilder setTarget(Context context, Class targetFragment) {
            this.context = context;
            // Makes a new intent and drops extras from earlier setter calls, so this must be the
            // first call.
            intent = new Intent(context, JumpingEntrancePublicActivity.class);
            intent.putExtra("jumping_intent_target", targetFragment.getName());
            return this;
        }

        public JumpIntentBuilder setLabel(String label) {
            if (intent != null) {
                intent.putExtra("jumping_intent_label", label);
                // A label implies a visible head bar. A later setUseHeadBar(false) still overrides
                // it, because the last value put wins.
                intent.putExtra("jumping_intent_use_head_bar", true);
            }
            return this;
        }

        public JumpIntentBuilder setUseHeadBar(boolean useHeadBar) {
            if (intent != null) {
                intent.putExtra("jumping_intent_use_head_bar", useHeadBar);
            }
            return this;
        }

        public JumpIntentBuilder setNeedImmersionStatusBar(boolean isNeedImmersionStatusBar) {
            if (intent != null) {
                intent.putExtra("jumping_intent_is_need_immersion_status_bar", isNeedImmersionStatusBar);
            }
            return this;
        }

        public JumpIntentBuilder setIgnoreLogin(boolean ignore) {
            if (intent != null) {
                intent.putExtra("jumping_intent_ignore_login", ignore);
            }
            return this;
        }

        public JumpIntentBuilder setRouteBus(RouteBus routeBus) {
            if (intent != null && routeBus != null) {
                // Merges the route extras into the intent, replacing any same-named keys set
                // earlier.
                intent.putExtras(routeBus.getExtras());
            }
            return this;
        }

        public void start() {
            if (intent != null && context != null) {
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity;
                    // the flag is set only when the intent has no flags yet.
                    if (intent.getFlags() == 0) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        }
    }
}
