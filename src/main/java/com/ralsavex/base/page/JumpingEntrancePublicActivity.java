/*
 * Hosts any Fragment named by class in the launching Intent, so a screen can be shown without an
 * activity of its own. IntentBuilder writes the target class name and the label, head-bar, login
 * and status-bar extras. On creation the activity reads these back, creates the fragment by
 * reflection, gives it every Intent extra as arguments and places it in the fragment container.
 * The head bar's title and visibility come from the label and use-head-bar extras, and the back
 * key goes to the hosted fragment first. setTarget must be the first builder call, because it
 * creates the Intent that the other setters write to.
 */
package com.ralsavex.base.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.titlebar.HeadBarController;

import res.base.page.R;

@NBSInstrumented
public class JumpingEntrancePublicActivity extends MpwHeadBarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in initHeadBar in place of the parent's title-view setup.
     */
    private HeadBarController headBar;

    /**
     * Prefers the label extra. Without it, falls back to the parent's title, which is the activity
     * title passed through String.valueOf.
     */
    public String getJumpLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1396, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getIntent() != null && getIntent().getStringExtra("jumping_intent_label") != null) {
            return getIntent().getStringExtra("jumping_intent_label");
        }
        return String.valueOf(super.getHeadBarTitle());
    }

    /**
     * Returns 0 (View.VISIBLE) unless the Intent sets jumping_intent_use_head_bar to false, in
     * which case it returns 8 (View.GONE). A missing extra or a missing Intent keeps the bar
     * shown.
     */
    public int getHeadBarVisibility() {
        boolean use;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1395, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (getIntent() != null) {
            use = getIntent().getBooleanExtra("jumping_intent_use_head_bar", true);
        } else {
            use = true;
        }
        return use ? 0 : 8;
    }

    @Override // com.ralsavex.base.page.MpwHeadBarBaseActivity
    public CharSequence getHeadBarTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1398, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Sends the parent's title lookup through the label extra, so both title paths give the
        // same text.
        return getJumpLabel();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The extra is stored inverted: jumping_intent_ignore_login set to true clears
        // mCheckLogin. Without an Intent, the inherited value is left unchanged.
        if (getIntent() != null) {
            this.mCheckLogin.set(!getIntent().getBooleanExtra("jumping_intent_ignore_login", false));
        }
    }

    @Override // com.ralsavex.base.page.MpwHeadBarBaseActivity
    public void initHeadBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Overrides the parent's version without calling it, so the parent's title text and
        // left-button listener are not set up. The parent's realOnCreate reaches this override
        // after preProcess.
        this.headBar = new HeadBarController(this);
        this.headBar.setTitle(getJumpLabel());
        this.headBar.setRootVisibility(getHeadBarVisibility());
    }

    @Override
    public boolean isNeedImmersionStatusBar() {
        boolean needImmersion;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1394, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The parent's value is the default both when there is no Intent and when the extra is
        // absent.
        boolean defaultValue = super.isNeedImmersionStatusBar();
        if (getIntent() != null) {
            needImmersion = getIntent().getBooleanExtra("jumping_intent_set_status_bar_dark_mode", super.isNeedImmersionStatusBar());
        } else {
            needImmersion = defaultValue;
        }
        return needImmersion;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The hosted fragment gets the first chance at the back key. Default back handling runs
        // only when onBackPressedDispatch returns false or when the fragment is not a
        // BaseFragment.
        Fragment targetFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (targetFragment instanceof BaseFragment) {
            if (!((BaseFragment) targetFragment).onBackPressedDispatch()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override // com.ralsavex.base.page.MpwHeadBarBaseActivity
    public void realOnCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's realOnCreate sets up the head bar first, so the title and visibility are in
        // place before the fragment is added.
        super.realOnCreate();
        // A fragment already in the container, as after the activity is recreated with its
        // fragments restored, is kept so that a second copy is not added.
        if (getIntent() != null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            try {
                String fragmentName = getIntent().getStringExtra("jumping_intent_target");
                // A missing or unknown class name, a class without an accessible no-arg
                // constructor, or a class that is not a Fragment throws here. Each case is logged
                // below and the container stays empty.
                Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance();
                // All Intent extras become the fragment's arguments, including the jumping_intent_
                // keys and anything added through putBooleanExtra.
                fragment.setArguments(getIntent() == null ? null : getIntent().getExtras());
                // commitAllowingStateLoss lets the transaction go through even after the
                // activity's state has been saved, though the change can then be lost on restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
                Logger.log("%s -> fragment: %s", TAG, fragmentName);
            } catch (InstantiationException e) {
                Logger.logException(TAG, e);
            } catch (IllegalAccessException e) {
                Logger.logException(TAG, e);
            } catch (ClassNotFoundException e) {
                Logger.logException(TAG, e);
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
        }
    }

    /**
     * Fluent builder for launching this activity. setTarget creates the Intent and records the
     * context, and every other setter does nothing while intent is null. setLabelResId also needs
     * the context to resolve the string.
     */
    public static class IntentBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        Context context;
        Intent intent;

        public Intent getIntent() {
            return this.intent;
        }

        public IntentBuilder setTarget(Context context, Class targetFragment) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, targetFragment}, this, changeQuickRedirect, false, 1399, new Class[]{Context.class, Class.class}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            this.context = context;
            this.intent = new Intent(context, JumpingEntrancePublicActivity.class);
            // Stores the class name, which realOnCreate later resolves with Class.forName.
            this.intent.putExtra("jumping_intent_target", targetFragment.getName());
            return this;
        }

        public IntentBuilder setLabel(String labelText) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{labelText}, this, changeQuickRedirect, false, 1400, new Class[]{String.class}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            if (this.intent != null) {
                // Setting a label also turns the head bar on, so hiding the bar takes a later
                // setUseHeadBar(false).
                this.intent.putExtra("jumping_intent_label", labelText);
                this.intent.putExtra("jumping_intent_use_head_bar", true);
            }
            return this;
        }

        public IntentBuilder setLabelResId(int labelResId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(labelResId)}, this, changeQuickRedirect, false, 1401, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            if (!(this.intent == null || this.context == null)) {
                this.intent.putExtra("jumping_intent_label", this.context.getString(labelResId));
                this.intent.putExtra("jumping_intent_use_head_bar", true);
            }
            return this;
        }

        public IntentBuilder setUseHeadBar(boolean useHeadBar) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(useHeadBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1402, new Class[]{Boolean.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            if (this.intent != null) {
                this.intent.putExtra("jumping_intent_use_head_bar", useHeadBar);
            }
            return this;
        }

        public IntentBuilder setIgnoreLogin(boolean ignoreLogin) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(ignoreLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1404, new Class[]{Boolean.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            if (this.intent != null) {
                this.intent.putExtra("jumping_intent_ignore_login", ignoreLogin);
            }
            return this;
        }

        public IntentBuilder putBooleanExtra(String name, boolean value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1409, new Class[]{String.class, Boolean.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            if (this.intent != null) {
                this.intent.putExtra(name, value);
            }
            return this;
        }

        public void start() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1410, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Does nothing if setTarget was never called or was given a null context.
            if (this.intent != null && this.context != null) {
                if (this.context instanceof Activity) {
                    this.context.startActivity(this.intent);
                } else {
                    // starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK
                    if ((this.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
                        this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    this.context.startActivity(this.intent);
                }
            }
        }
    }

    /**
     * This and the overrides below wrap the standard lifecycle and input callbacks in NBS
     * instrumentation calls and otherwise defer to the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
