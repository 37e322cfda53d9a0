/*
 * Lets the user create a delivery address or edit an existing one, check the form, and save or
 * delete it through AddressApiService. onCreateView binds the views, reads the mode and any
 * existing address from the host activity's intent, and then either fills the form or, in add
 * mode, asks LocationProvider for a location fix. The fix and the resolved address come back as
 * event-bus messages handled in onEventMainThread. The region text and areaId are shared state:
 * the region dialog, an activity result or the existing address sets them, and the save request
 * sends both. Successful saves and deletes post event-bus holders and finish the host activity.
 */
package com.ralsavex.hunter.bussiness.address.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.common.log.AppLogger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.address.EditAddressActivity;
import com.ralsavex.hunter.bussiness.address.model.AddressSelectionHolder;
import com.ralsavex.hunter.bussiness.address.model.HunterAddressHolder;
import com.ralsavex.hunter.bussiness.address.model.LocationAddressHolder;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.bussiness.address.vo.AddressApiService;
import com.ralsavex.hunter.bussiness.address.vo.AddressIdResult;
import com.ralsavex.hunter.bussiness.address.vo.DeleteResult;
import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo;
import com.ralsavex.hunter.bussiness.address.vo.LocationAddressVo;
import com.ralsavex.hunter.bussiness.address.vo.UpdateResult;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.CharacterFilter;
import com.ralsavex.hunter.common.util.LocationCache;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.support.callback.AddressCallback;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.location.LocationProvider;
import com.ralsavex.hunter.support.location2.LocationRecord;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import util.lib.common.export.UtilExport;
import app.privacy.PrivacyManager;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑地址Fragment
 */
@NBSInstrumented
public class EditAddressFragment extends CheckSupportBaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

 /**
  * Static redirect field read by every PatchProxy.proxy call in this class. When the proxy reports
  * a call as supported, the method returns at once, using the proxy's result where it has one, and
  * its own body is skipped.
  */
 public static ChangeQuickRedirect changeQuickRedirect;

    protected ZZImageView backButton;
    protected ZZTextView titleView;
    protected ZZTextView deleteButton;
    protected ZZEditText nameEdit;
    protected ZZImageView clearNameIcon;
    protected ZZEditText phoneEdit;
    protected ZZImageView clearPhoneIcon;
    protected ZZEditText postCodeEdit;
    protected ZZImageView clearPostCodeIcon;
    protected ZZLinearLayout containerLayout;
    protected ZZTextView cityText;
    private ZZImageView cityArrowIcon;
    protected ZZEditText addressEdit;
    protected ZZImageView clearAddressIcon;
    protected ZZTextView saveButton;
    /**
     * Only "ADD_NEW_MODE" and "EDIT_MODE" are acted on. With any other value updateViewsByMode
     * sets neither title nor fields, and saveAddress still sends an add request, because only
     * "EDIT_MODE" selects the update call.
     */
    protected String actionMode = "ADD_NEW_MODE";
    /**
     * Holds the address passed in through the intent for edit mode. It is also handed to the
     * region dialog as its data. submitAddress replaces it with a new instance in add mode or when
     * it is null, then copies the form into it before saving.
     */
    protected HunterAddressVo addressVo;
    /**
     * Region code sent with the save request. It is taken from the existing address in edit mode,
     * and otherwise from the last picked region entry that has a non-null code. It stays null when
     * none of the picked entries has a code.
     */
    private String areaId;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
   // The session begin call comes before the patch check so that both return paths below can close
   // it with fragmentOnCreateViewEnd.
   NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3501, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
  if (proxyResult.isSupported) {
   View result = (View) proxyResult.result;
   NBSFragmentSession.fragmentOnCreateViewEnd(this);
   return result;
  }
        // Registering before updateViewsByMode runs ensures the LocationRecord reply to the
        // request made in add mode can reach onEventMainThread. onDestroyView undoes this
        // registration.
        EventBusHelper.register(this);
        View view = inflater.inflate(R.layout.j5, container, false);

        backButton = view.findViewById(R.id.ec);
        titleView = view.findViewById(R.id.bu);
        deleteButton = view.findViewById(R.id.ax3);
        nameEdit = view.findViewById(R.id.na);
        clearNameIcon = view.findViewById(R.id.lo);
        phoneEdit = view.findViewById(R.id.nb);
        clearPhoneIcon = view.findViewById(R.id.lp);
        postCodeEdit = view.findViewById(R.id.nc);
        clearPostCodeIcon = view.findViewById(R.id.lq);
        containerLayout = view.findViewById(R.id.n_);
        cityText = view.findViewById(R.id.n8);
        cityArrowIcon = view.findViewById(R.id.n9);
        addressEdit = view.findViewById(R.id.n7);
        clearAddressIcon = view.findViewById(R.id.ln);
        saveButton = view.findViewById(R.id.ib);

        // Back, delete, the two region views, save and the four clear icons all route to onClick,
        // which dispatches on the view id.
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cityText.setOnClickListener(this);
        cityArrowIcon.setOnClickListener(this);
        // Only the detail address input gets the editor action listener, so onEditorAction sees
        // key events from this field alone.
        addressEdit.setOnEditorActionListener(this);
        saveButton.setOnClickListener(this);
        clearNameIcon.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        clearPostCodeIcon.setOnClickListener(this);
        clearAddressIcon.setOnClickListener(this);

        // One watcher instance serves all four inputs. It therefore works out which field changed
        // by comparing text, as described in onTextChanged.
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        postCodeEdit.addTextChangedListener(textWatcher);
        addressEdit.addTextChangedListener(textWatcher);

        // The filter built with 2 is attached to all four inputs. The filter built with 1 is added
        // only to the name and detail address inputs, so those two fields carry both filters.
        CharacterFilter characterFilter2 = new CharacterFilter(2);
        characterFilter2.attachTo(nameEdit);
        characterFilter2.attachTo(phoneEdit);
        characterFilter2.attachTo(postCodeEdit);
        characterFilter2.attachTo(addressEdit);

        CharacterFilter characterFilter = new CharacterFilter(1);
        characterFilter.attachTo(nameEdit);
        characterFilter.attachTo(addressEdit);

        // 获取页面参数
        Intent intent = getActivity().getIntent();
        // getActivity() is dereferenced without a check here, so this method assumes the fragment
        // is attached. A missing intent leaves the default add mode and a null address.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (intent.hasExtra("ACTION_MODE")) {
                // A present ACTION_MODE extra replaces the default mode. hasExtra returning true
                // implies getExtras returned a non-null bundle.
                actionMode = bundle.getString("ACTION_MODE");
            }
            if (intent.hasExtra("ADDRESS_VO")) {
                addressVo = (HunterAddressVo) bundle.getSerializable("ADDRESS_VO");
            }
        }

        // This runs after the extras are read, because both the title and the prefill depend on
        // actionMode and addressVo.
        updateViewsByMode();

   NBSFragmentSession.fragmentOnCreateViewEnd(this);
   return view;
    }

    /**
     * Sets the title for the current mode. In add mode it hides delete and starts a location
     * request. In edit mode it copies the existing address into the form and into areaId.
     */
    public void updateViewsByMode() {
  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3502, new Class[0], Void.TYPE);
  if (proxyResult.isSupported) {
   return;
  }
        if (actionMode.equals("ADD_NEW_MODE")) {
            titleView.setText(UtilExport.RESOURCES.getString(R.string.ae));
            // A new address has no saved id yet, so the delete action is hidden in add mode.
            deleteButton.setVisibility(View.GONE);
            locationEventRequest();
        } else if (actionMode.equals("EDIT_MODE")) {
            titleView.setText(UtilExport.RESOURCES.getString(R.string.jm));
            // With no address in edit mode, only the title changes. The form stays empty and
            // areaId stays null.
            if (addressVo == null) return;
            nameEdit.setText(addressVo.getName());
            phoneEdit.setText(addressVo.getMobile());
            postCodeEdit.setText(addressVo.getMailCode());
            cityText.setText(addressVo.getCity());
            addressEdit.setText(addressVo.getDetail());
            // Keeping the stored region code means a save without picking a new region resends the
            // original code.
            areaId = addressVo.getAreaId();
        }
    }

    /**
     * Shared by onActivityResult and the region dialog callback to show the joined region names.
     */
    public void setCityText(String text) {
  if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3504, new Class[]{String.class}, Void.TYPE).isSupported) {
   return;
  }
        cityText.setText(text);
    }

  /**
   * Shows each field's clear icon while that field has text and hides it when the field is empty.
   */
  protected TextWatcher textWatcher = new TextWatcher() {

 // Redirect field for this anonymous watcher, checked by the proxy call in onTextChanged.
 public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
     Object[] objects = {s, start, before, count};
    PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 3521, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE);
    if (proxyResult.isSupported) {
     return;
    }
      // The watcher is not told which field fired, so s is compared with the text of each field in
      // turn.
      final String editText = s.toString();
            String nameText = nameEdit.getText().toString();
            String phoneText = phoneEdit.getText().toString();
            String postText = postCodeEdit.getText().toString();
            String addressText = addressEdit.getText().toString();

            // Any field whose current text equals s has its icon updated. For example, typing "a"
            // into the name field shows the name icon, and also shows the phone icon if the phone
            // field holds "a" too.
            if (StringUtils2.isEqual(editText, nameText)) {
                if (editText.equals("")) {
                    clearNameIcon.setVisibility(View.GONE);
                } else {
                    clearNameIcon.setVisibility(View.VISIBLE);
                }
            }

            if (StringUtils2.isEqual(editText, phoneText)) {
                if (editText.equals("")) {
                    clearPhoneIcon.setVisibility(View.GONE);
                } else {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                }
            }

            if (StringUtils2.isEqual(editText, postText)) {
                if (editText.equals("")) {
                    clearPostCodeIcon.setVisibility(View.GONE);
                } else {
                    clearPostCodeIcon.setVisibility(View.VISIBLE);
                }
            }

            if (StringUtils2.isEqual(editText, addressText)) {
                if (editText.equals("")) {
                    clearAddressIcon.setVisibility(View.GONE);
                } else {
                    clearAddressIcon.setVisibility(View.VISIBLE);
                }
            }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

    /**
     * Uses this fragment's hashCode as the request key. onEventMainThread accepts a LocationRecord
     * only when its timestamp equals that same hashCode, which filters out fixes requested by
     * other screens.
     */
    private void locationEventRequest() {
  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3508, new Class[0], Void.TYPE).isSupported) {
   return;
  }
        LocationProvider.getInstance().refreshLocation(hashCode());
    }

    /**
     * Handles the region list returned under request code 1007 and turns it into the region text
     * and areaId, in the same way as the region dialog callback.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
     Object[] objects = {requestCode, resultCode, data};
    PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 3503, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
    if (proxyResult.isSupported) {
     return;
    }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1007 && data != null) {
            final ArrayList<CityInfo> cityInfos = data.getParcelableArrayListExtra("RETURN_VALUES");
            // An empty or missing list returns early, so the previous region text and areaId are
            // kept.
            if (UtilExport.COLLECTIONS.isEmpty(cityInfos))
                return;
            // Resetting first lets the last entry with a code win. Example: entries [P (code 11),
            // C (code null)] give the text "P C" and areaId "11". Entries [P (11), C (25)] give
            // areaId "25".
            areaId = null;
            final StringBuilder stringBuilder = new StringBuilder();
            for (CityInfo cityInfo : cityInfos) {
                if (cityInfo == null)
                    continue;
                stringBuilder.append(cityInfo.getName()).append(" ");
                if (cityInfo.getCode() != null) {
                    areaId = String.valueOf(cityInfo.getCode());
                }
            }

            // trim removes the trailing space left by the loop. For example, "P C " becomes "P C".
            setCityText(stringBuilder.toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
   // The click instrumentation is entered before the patch check and exited on both return paths,
   // so the enter and exit calls stay paired.
   NBSActionInstrumentation.onClickEventEnter(v);
   if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3505, new Class[]{View.class}, Void.TYPE).isSupported) {
    NBSActionInstrumentation.onClickEventExit();
    return;
   }
  AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            case R.id.ec:
                showExitDialog();
                break;
            case R.id.ax3:
                AppLogger.debug("asdf", "点击删除");
                showDeleteDialog();
                break;
            case R.id.n8:
            case R.id.n9:
                AppLogger.debug("asdf", "点击所在地区");
                // Opens the region picker with the current address as its data. Its result arrives
                // in onEvent rather than in onActivityResult.
                DialogBuilder.create()
                        .setTag("chooseCityModule")
                        .setConfig(new DialogParams().setData(addressVo))
                        .setSettings(new DialogLayoutConfig()
                                .setCancelable(true)
                                .setTranslucentStatusBar(true)
                                .setContainerClickable(false)
                                .setGravity(1))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                      if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3522, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onEvent(event);
                                // Only an event with code 2 whose data is a List is taken as a
                                // region choice. Other events, such as closing the dialog, change
                                // nothing.
                                if (event != null
                                        && event.getCode() == 2
                                        && event.getData() instanceof List) {
                                    // The cast is unchecked. The loop below reads each element as
                                    // a CityInfo and skips null entries.
                                    List<CityInfo> cityInfos = (List<CityInfo>) event.getData();
                                    if (UtilExport.COLLECTIONS.isEmpty(cityInfos))
                                        return;

                                    // Same reset-then-last-code-wins rule as in onActivityResult,
                                    // so the two paths yield the same areaId for the same list.
                                    areaId = null;
                                    final StringBuilder stringBuilder = new StringBuilder();
                                    for (CityInfo cityInfo : cityInfos) {
                                        if (cityInfo == null)
                                            continue;
                                        stringBuilder.append(cityInfo.getName()).append(" ");
                                        if (cityInfo.getCode() != null) {
                                            areaId = String.valueOf(cityInfo.getCode());
                                        }
                                    }

                                    setCityText(stringBuilder.toString().trim());
                                }
                            }
                        })
                        .show(getActivity().getSupportFragmentManager());
                break;
            // Each clear icon empties its own field and hides itself directly. This covers a field
            // that is already empty, where clearEditText makes no text change and the watcher does
            // not fire.
            case R.id.lo:
                AppLogger.debug("adsf", "删除姓名");
                clearEditText(nameEdit);
                clearNameIcon.setVisibility(View.GONE);
                break;
            case R.id.lp:
                AppLogger.debug("adsf", "删除电话");
                clearEditText(phoneEdit);
                clearPhoneIcon.setVisibility(View.GONE);
                break;
            case R.id.lq:
                AppLogger.debug("adsf", "删除邮编");
                clearEditText(postCodeEdit);
                clearPostCodeIcon.setVisibility(View.GONE);
                break;
            case R.id.ln:
                AppLogger.debug("adsf", "删除地址");
                clearEditText(addressEdit);
                clearAddressIcon.setVisibility(View.GONE);
                break;
            case R.id.ib:
                AppLogger.debug("asdf", "点击保存");
                submitAddress();
                break;
            default:
                break;
        }
   NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Moves focus to the field first, then clears it only when it has text. Clearing fires the
     * shared watcher with an empty string.
     */
    private void clearEditText(ZZEditText editText) {
  if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 3506, new Class[]{ZZEditText.class}, Void.TYPE).isSupported) {
   return;
  }
        editText.requestFocus();

        if (editText.getText().length() > 0) {
            editText.setText("");
        }
    }

    /**
     * Returning true for an Enter key event consumes it, so Enter does not act as a normal key in
     * the detail address field. When the event is null, which IME action callbacks may pass, false
     * lets default handling run.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 3507, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
  if (proxyResult.isSupported) {
   return (boolean) proxyResult.result;
  }
        if (event == null) {
            return false;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }

        return false;
    }

    /**
     * Deleting requires a logged-in user. Otherwise the login page is opened with flag 9 and no
     * dialog is shown.
     */
    private void showDeleteDialog() {
  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3514, new Class[0], Void.TYPE).isSupported) {
   return;
  }
        if (LoginInfoManager.getShared().isLogged()) {
            DialogBuilder.create()
                    .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                    .setConfig(new DialogParams()
                            .setTitle("提示")
                            .setContent("确认删除当前地址吗？")
                            .setItems(new String[]{UtilExport.RESOURCES.getString(R.string.j6), UtilExport.RESOURCES.getString(R.string.j8)}))
                    .setSettings(new DialogLayoutConfig()
                            .setGravity(0))
                    .setCallbacks(new DialogCallbacks() {
                        // Redirect field for this anonymous dialog callback, checked by the proxy
                        // call in onEvent.
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onEvent(DialogEvent event) {
                 if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3531, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // Code 1002 is the event this fragment acts on, as it does in
                            // showExitDialog, where it means the second item, the exit action.
                            // isAdded stops the request from starting after the fragment has been
                            // detached.
                            if (event.getCode() == 1002 && isAdded()) {
                                deleteAddress(addressVo);
                            }
                        }
                    })
                    .show(getFragmentManager());

        } else {
            if (getActivity() != null) {
                LoginRouter.openLoginWithFlag(getActivity(), 9);
            }
        }
    }

    /**
     * Sends the delete request for the address's id. Every callback path ends in
     * handleDeleteResult. A null address sends nothing.
     */
    public void deleteAddress(final HunterAddressVo address) {
  if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 3515, new Class[]{HunterAddressVo.class}, Void.TYPE).isSupported) {
   return;
  }
        if (address == null) {
            return;
        }

        ZZGlobalConfig
                .getClientConfig()
                .create(AddressApiService.class)
                .postDeleteAddress(address.getId())
                .send(new ZZCallback<DeleteResult>() {
                    // Redirect field for this anonymous network callback, checked by each of its
                    // methods.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFail(final int errorCode, @Nullable final String errorMsg) {
     if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 3533, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
      return;
     }
                        handleDeleteResult(false, address, errorMsg);
                    }

                    @Override
                    public void onSuccess(@Nullable final DeleteResult result) {
     if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3535, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
     }
                        handleDeleteResponse(result);
                    }

                    public void handleDeleteResponse(@Nullable final DeleteResult result) {
      if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3532, new Class[]{DeleteResult.class}, Void.TYPE).isSupported) {
       return;
      }
                        // Success requires a non-null result whose state is "0". For example,
                        // state "1" or a null result counts as failure, and no server message is
                        // passed on.
                        boolean success = result == null || !result.getState().equals("0") ? false : true;

                        handleDeleteResult(success, address, null);
                    }

                    @Override
                    public void onError(@NonNull final Throwable t) {
      if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 3534, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
       return;
      }
                        handleDeleteResult(false, address, t.getMessage());
                    }
                });

    }

    /**
     * On success it posts a HunterAddressHolder carrying the deleted address so subscribers can
     * react, then finishes the host activity. On failure it shows errorMsg, or the default text
     * when errorMsg is null.
     */
    private void handleDeleteResult(final boolean success, final HunterAddressVo address, final String errorMsg) {
     Object[] objects = {success ? (byte) 1 : (byte) 0, address, errorMsg};
    PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 3516, new Class[]{Boolean.TYPE, HunterAddressVo.class, String.class}, Void.TYPE);
    if (proxyResult.isSupported) {
     return;
    }
        if (success) {
            final HunterAddressHolder holder = new HunterAddressHolder();
            holder.setHunterAddress(address);
            EventBusHelper.post(holder);

            getActivity().finish();
        } else {
            ToastBuilder.make(errorMsg == null ? "删除地址失败" : errorMsg, CroutonStyle.ALERT).show();
        }
    }

    /**
     * Checks the fields in a fixed order, and the first failing rule shows a toast and stops. The
     * busy state is set and the request sent only after every check passes.
     */
    public void submitAddress() {
  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3511, new Class[0], Void.TYPE).isSupported) {
   return;
  }
        if (getActivity() == null) return;

        // Add mode always starts from a fresh object, so the id and province the add response sets
        // never land on the address passed in through the intent.
        if (addressVo == null || "ADD_NEW_MODE".equals(actionMode)) {
            addressVo = new HunterAddressVo();
        }

        final String nameText = nameEdit.getText().toString();
        final String phoneText = phoneEdit.getText().toString();
        final String postCodeText = postCodeEdit.getText().toString();
        final String cityText = this.cityText.getText().toString();
        final String addressText = addressEdit.getText().toString();

        if (StringUtils2.isEmptyOrNullLiteral(nameText)) {
            ToastBuilder.make("请输入收货人姓名", CroutonStyle.ALERT).show();
            return;
        }
  // The length counts characters, so a single-character name such as "A" is rejected.
  if (nameText.length() < 2) {
            ToastBuilder.make("收货人姓名至少2个字符", CroutonStyle.ALERT).show();
            return;
  }
        if (StringUtils2.isEmptyOrNullLiteral(phoneText)) {
            ToastBuilder.make("请输入电话号码", CroutonStyle.ALERT).show();
            return;
        }
  // The length is measured after trimming. For example, " 123456789 " trims to 9 characters and is
  // rejected. The untrimmed text is what gets saved.
  if (phoneText.trim().length() < 10) {
            ToastBuilder.make("您填写的手机号码不正确", CroutonStyle.ALERT).show();
            return;
  }
        // The postal code is optional. An empty value passes, and a non-empty value must satisfy
        // StringUtils2.isPostalCode.
        if(!StringUtils2.isEmptyOrNullLiteral(postCodeText) && !StringUtils2.isPostalCode(postCodeText)){
            ToastBuilder.make("请输入正确的邮政编码", CroutonStyle.ALERT).show();
            return;
        }
        // The region text comes from the region picker, the existing address, or the located
        // address, so this check fails only when none of them has set it.
        if (StringUtils2.isEmptyOrNullLiteral(cityText)) {
            ToastBuilder.make("请选择所在地区", CroutonStyle.ALERT).show();
            return;
        }
        if (StringUtils2.isEmptyOrNullLiteral(addressText)) {
            ToastBuilder.make("请输入详细地址", CroutonStyle.ALERT).show();
            return;
        }
  // This counts characters of any kind. For example, "ab12" has 4 and is rejected.
  if (addressText.length() < 5) {
            ToastBuilder.make("详细地址至少5个汉字", CroutonStyle.ALERT).show();
            return;
  }

        // The busy state set here is cleared at the end of handleSaveResult, on both success and
        // failure.
        setOnBusyWithString(true, "保存中...");
        // The uid comes from the login session and the form values are copied onto addressVo.
        // areaId is not stored on the object and is passed to saveAddress on its own.
        addressVo.setUid(LoginInfoManager.getShared().getUid());
        addressVo.setName(nameText);
        addressVo.setMobile(phoneText);
        addressVo.setMailCode(postCodeText);
        addressVo.setCity(cityText);
        addressVo.setDetail(addressText);

        saveAddress(actionMode, addressVo, areaId);
    }

    /**
     * Asks for confirmation before leaving with unsaved changes. Event code 1002, the "确定退出" item,
     * finishes the host activity when the fragment is still added.
     */
    public void showExitDialog() {
  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3517, new Class[0], Void.TYPE).isSupported) {
   return;
  }
        DialogBuilder.create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(new DialogParams()
                        .setTitle("地址未保存，是否退出")
                        .setItems(new String[]{"继续编辑", "确定退出"}))
                .setSettings(new DialogLayoutConfig()
                        .setGravity(0))
                .setCallbacks(new DialogCallbacks() {
                    // Redirect field for this anonymous dialog callback, checked by the proxy call
                    // in onEvent.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent event) {
           if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3536, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (event.getCode() == 1002 && isAdded()) {
                            getActivity().finish();
                        }
                    }
                })
                .show(getFragmentManager());
    }

    /**
     * Chooses the update request for "EDIT_MODE" and the add request for any other mode, sending
     * the form fields and areaId. Every callback path reports through handleSaveResult with a
     * matching mode string.
     */
    private void saveAddress(String actionMode, final HunterAddressVo address, String areaId) {
  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{actionMode, address, areaId}, this, changeQuickRedirect, false, 3512, new Class[]{String.class, HunterAddressVo.class, String.class}, Void.TYPE);
  if (proxyResult.isSupported) {
   return;
  }
        if (address == null) {
            return;
        }

        if ("EDIT_MODE".equals(actionMode)) {
            // 编辑
            LegoTracer.traceParams("editAddressPage", "saveAddress");
            // The update request includes the existing id. This id comes from the intent's
            // address, since submitAddress keeps that object in edit mode.
            ZZGlobalConfig
                    .getClientConfig()
                    .create(AddressApiService.class)
                    .postUpdateAddress(address.getId(),
                            address.getName(),
                            address.getMobile(),
                            address.getMailCode(),
                            address.getCity(),
                            address.getDetail(),
                            areaId
                    )
                    .send(new ZZCallback<UpdateResult>() {
                        // Redirect field for this anonymous update callback, checked by each of
                        // its methods.
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFail(final int errorCode, @Nullable final String errorMsg) {
       if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 3524, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
        return;
       }
                            handleSaveResult(false, address, "EDIT_MODE", errorMsg);
                        }

                        @Override
                        public void onSuccess(@Nullable final UpdateResult result) {
       if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3526, new Class[]{Object.class}, Void.TYPE).isSupported) {
        return;
       }
                            handleUpdateResult(result);
                        }

                        public void handleUpdateResult(@Nullable final UpdateResult result) {
       if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3523, new Class[]{UpdateResult.class}, Void.TYPE).isSupported) {
        return;
       }
                            // Only a state of "0" reports success and copies the province from
                            // the result into the address.
                            if (result == null || !"0".equals(result.getState())) {
                                handleSaveResult(false, address, "EDIT_MODE", null);
                            } else {
                                address.setProvince(result.getProvince());
                                handleSaveResult(true, address, "EDIT_MODE", null);
                            }
                        }

                        @Override
                        public void onError(@NonNull final Throwable t) {
       if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 3525, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
        return;
       }
                            handleSaveResult(false, address, "EDIT_MODE", t.getMessage());
                        }
                    });
        } else {
            // 新增
            LegoTracer.traceParams("addAddressPage", "saveAddress");
            // The name, mobile and detail address are reported to PrivacyManager under separate
            // keys before the add request is sent.
            PrivacyManager.getInformation().reportValue("A01_01", address.getName());
            PrivacyManager.getInformation().reportValue("A02_02", address.getMobile());
            PrivacyManager.getInformation().reportValue("A05_01", address.getDetail());
            ZZGlobalConfig
                    .getClientConfig()
                    .create(AddressApiService.class)
                    .postAddAddress(address.getName(),
                            address.getMobile(),
                            address.getMailCode(),
                            address.getCity(),
                            address.getDetail(),
                            areaId
                    )
                    .send(new ZZCallback<AddressIdResult>() {
                        // Redirect field for this anonymous add callback, checked by each of its
                        // methods.
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFail(final int errorCode, @Nullable final String errorMsg) {
       if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 3528, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
        return;
       }
                            handleSaveResult(false, address, "ADD_NEW_MODE", errorMsg);
                        }

                        @Override
                        public void onSuccess(@Nullable final AddressIdResult result) {
       if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3530, new Class[]{Object.class}, Void.TYPE).isSupported) {
        return;
       }
                            handleAddressIdResult(result);
                        }

                        public void handleAddressIdResult(@Nullable final AddressIdResult result) {
       if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3527, new Class[]{AddressIdResult.class}, Void.TYPE).isSupported) {
        return;
       }
                            // Here only a null result counts as failure. Any non-null result
                            // supplies the new id and province and is treated as success.
                            AppLogger.debug("asdf", "新增地址返回成功");
                            if (result == null) {
                                handleSaveResult(false, address, "ADD_NEW_MODE", null);
                            } else {
                                String addId = result.getId();
                                address.setProvince(result.getProvince());
                                address.setId(addId);
                                handleSaveResult(true, address, "ADD_NEW_MODE", null);
                            }
                        }

                        @Override
                        public void onError(@NonNull final Throwable t) {
       if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 3529, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
        return;
       }
                            handleSaveResult(false, address, "ADD_NEW_MODE", t.getMessage());
                        }
                    });
        }
    }

    /**
     * On failure it shows errorMsg, or a default text for the mode. On success it posts an
     * AddressSelectionHolder, returns the address to the caller, finishes the host activity and
     * fires the static callback. The busy state is cleared in both cases.
     */
    private void handleSaveResult(final boolean success, final HunterAddressVo address, final String action, final String errorMsg) {
  if (PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0, address, action, errorMsg}, this, changeQuickRedirect, false, 3513, new Class[]{Boolean.TYPE, HunterAddressVo.class, String.class, String.class}, Void.TYPE).isSupported) {
   return;
  }
        if (address == null || !success) {
            AppLogger.debug("asdf", "新增或编辑地址失败");
            String finalMsg = errorMsg;
            // Example: a null errorMsg with action "ADD_NEW_MODE" shows "新增地址失败". With an unknown
            // action, finalMsg stays empty.
            if (StringUtils2.isEmptyOrNull(finalMsg)) {
                if ("ADD_NEW_MODE".equals(action)) {
                    finalMsg = "新增地址失败";
                } else if ("EDIT_MODE".equals(action)) {
                    finalMsg = "修改地址失败";
                }
            }

            ToastBuilder.make(finalMsg, CroutonStyle.ALERT).show();
        } else {
            AppLogger.debug("asdf", "新增或编辑地址成功");

            // The holder's keyword is the mode string, which lets subscribers tell an added
            // address from an edited one.
            final AddressSelectionHolder holder = new AddressSelectionHolder();
            holder.setKeyword(action);
            holder.setAddress(address);
            EventBusHelper.post(holder);

            Intent intent = new Intent();
            intent.putExtra("add_address_key", address);
            // The address goes back under "add_address_key" with
            // ChooseAddressFragment.RESULT_CODE_ADD_ADDRESS, for the activity that started this
            // page.
            getActivity().setResult(ChooseAddressFragment.RESULT_CODE_ADD_ADDRESS, intent);

            getActivity().finish();
            // The static callback is used once: after notifying it, the field is set to null so
            // later saves do not call it again.
            AddressCallback addressCallback = EditAddressActivity.sIAddressCallback;
            if (addressCallback != null) {
                addressCallback.onAddressSelected(addressVo);
                EditAddressActivity.sIAddressCallback = null;
            }
        }

        // This runs after both branches, so the "保存中..." state started in submitAddress is cleared
        // whatever the result.
        setOnBusyWithString(false, "保存中...");
    }

    @Override
    public void onResume() {
   // Wraps the lifecycle call in the instrumentation session's begin and end markers.
   NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
   NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
   // Same begin and end wrapping as onResume, here for onStart.
   NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
   NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onDestroyView() {
  // Unregistering here matches the registration in onCreateView, so no events are delivered to a
  // destroyed view.
  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3518, new Class[0], Void.TYPE).isSupported) {
   return;
  }
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    /**
     * Receives event-bus messages on the main thread, so the views can be updated here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CallbackMessage message) {
  if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3509, new Class[]{CallbackMessage.class}, Void.TYPE).isSupported) {
   return;
  }
        if (message instanceof LocationRecord) {
            final LocationRecord locationRecord = (LocationRecord) message;
            final LocationVo location = locationRecord.getLocation();
            // The timestamp is compared with this fragment's hashCode, the key used in
            // locationEventRequest. A fix with a null location or a different key is ignored.
            if (location != null && locationRecord.getTimestamp() == hashCode()) {
                location.getLatitude();
                location.getLongitude();
                cityInfoEventRequest(location.getLongitude(), location.getLatitude());
            }
        } else if (message instanceof LocationAddressHolder) {
            final LocationAddressVo locationAddress = ((LocationAddressHolder) message).getLocationAddress();
            // The located address replaces the region text only when the holder carries an address
            // that reports itself as valid. areaId is left unchanged.
            if (locationAddress != null && locationAddress.isValid()) {
                cityText.setText(locationAddress.getAddress());
            }
        }
    }

    /**
     * Passes the coordinates to LocationCache.requestAddress, longitude first, as the call below
     * expects.
     */
    private void cityInfoEventRequest(double longitude, double latitude) {
  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(longitude), new Double(latitude)}, this, changeQuickRedirect, false, 3510, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
  if (proxyResult.isSupported) {
   return;
  }
        LocationCache.requestAddress(longitude, latitude);
    }
}
