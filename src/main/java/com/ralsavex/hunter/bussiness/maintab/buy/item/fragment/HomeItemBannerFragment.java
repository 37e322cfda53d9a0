/*
 * Hosts one group of home-page module views inside a single full-width cell of a staggered grid.
 * createView inflates the layout, builds one child view per descriptor in items by reflection, and
 * calls onRefresh on each child. onPayload stores a page value and sets ready, and the next
 * bindView hands that value to every lifecycle child once. Show, hide, visibility and page-resume
 * callbacks are forwarded to each child implementing HomeItemPageLifecycle, while EventBus page
 * events rebind only the ceramic chip banners. Every method first asks PatchProxy through
 * changeQuickRedirect and returns early with its result when isSupported is true.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.event.HomeItemPageEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemCeramicChipBanner;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemPageLifecycle;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;

import app.util2.UtilsRegistry;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeItemBannerFragment extends HomeItemBaseFragment {

    /**
     * Redirect handle passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parent of the module views; null until addItemViews has run, which is why the lifecycle
     * callbacks check it before iterating.
     */
    private ViewGroup container;
    /**
     * Last page value received through onPayload; bindView binds nothing while it is null.
     */
    private HomeItemPageVo pageVo;
    /**
     * When true, addItemViews pads only the bottom edge of the container.
     */
    private boolean needsBottomPadding;

    @Override
    public View createView(ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 6974,
                            new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Inflated without attaching to viewGroup; addItemViews looks up the container inside this
        // view, so it must run after the inflate.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lk, viewGroup, false);
        // Full-span params stretch this cell across every column of the staggered grid.
        view.setLayoutParams(buildFullSpanParams());
        addItemViews();
        ViewGroup container = this.container;
        if (container != null) {
            // Each freshly built child gets onRefresh here, before any page value reaches it
            // through bindView.
            for (int i = 0, childCount = container.getChildCount(); i < childCount; i++) {
                View itemView = this.container.getChildAt(i);
                if (itemView instanceof HomeItemPageLifecycle) {
                    ((HomeItemPageLifecycle) itemView).onRefresh();
                }
            }
        }
        return view;
    }

    private void addItemViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6975,
                            new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The field and the local point at the same container, so later callbacks reach the
        // children built here.
        ViewGroup container = this.container = (ViewGroup) view.findViewById(R.id.nf);
        if (needsBottomPadding) {
            container.setPadding(0, 0, 0, UtilsRegistry.dimensions.dp2px(8f));
        }
        // Clearing first means a repeated call rebuilds the children instead of appending a second
        // copy.
        this.container.removeAllViews();
        for (int i = 0; i < UtilsRegistry.collections.sizeOf(items); i++) {
            HomeItemFragmentFactory.HomeItemDescriptor item = UtilsRegistry.collections.getItem(items, i);
            // Null descriptors and descriptors with no view class, such as a module id missing
            // from the factory's table, produce no child.
            if (item == null) continue;
            try {
                if (item.getViewClass() == null) {
                    continue;
                }

                // Each module view is built reflectively through its (Context) constructor
                View itemView = item.getViewClass()
                        .getDeclaredConstructor(Context.class)
                        .newInstance(getActivity());
                // The tag is the module's index in the factory's full module list, not the child's
                // index in this container.
                itemView.setTag(item.getPosition());
                this.container.addView(itemView);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void bindView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6976,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // ready is cleared here, so one onPayload leads to at most one rebind even if bindView is
        // called repeatedly.
        if (ready) {
            ready = false;
            if (pageVo == null) {
                return;
            }

            // Each lifecycle child receives the parent page and the stored page value.
            for (int i = 0; i < container.getChildCount(); i++) {
                View itemView = container.getChildAt(i);
                if (itemView instanceof HomeItemPageLifecycle) {
                    ((HomeItemPageLifecycle) itemView).bindPage(getParent(), pageVo);
                }
            }
        }
    }

    @Override
    public void onPayload(Object... payloads) {
        if (PatchProxy.proxy(new Object[]{payloads}, this, changeQuickRedirect, false, 6977,
                            new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }

        // The superclass sees every payload, including ones this method then ignores.
        super.onPayload(payloads);
        // Only a HomeItemPageVo in the first slot counts; for example payloads ("x", vo) or an
        // empty array leave pageVo and ready unchanged.
        if (payloads == null || payloads.length < 1 || !(payloads[0] instanceof HomeItemPageVo)) {
            return;
        }

        pageVo = (HomeItemPageVo) payloads[0];
        ready = true;
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, so views can be touched
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeItemPageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6978,
                            new Class[]{HomeItemPageEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (event == null || event.getPageVo() == null) {
            return;
        }

        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View itemView = container.getChildAt(i);
                // Only ceramic chip banners are rebound by an event; other children keep the page
                // value they got from bindView.
                if (itemView instanceof HomeItemCeramicChipBanner) {
                    ((HomeItemCeramicChipBanner) itemView).bindPage(getParent(), event.getPageVo());
                }
            }
        }
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6979,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The superclass's show handling runs before the children receive onStart.
        super.onShow();
        if (container != null) {
            for (int i = 0, childCount = container.getChildCount(); i < childCount; i++) {
                View itemView = container.getChildAt(i);
                if (itemView instanceof HomeItemPageLifecycle) {
                    ((HomeItemPageLifecycle) itemView).onStart();
                }
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // The boolean is boxed as a byte, 1 or 0, for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{(byte) (visible ? 1 : 0)}, this, changeQuickRedirect, false, 6980,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // The same visible flag is passed unchanged to every lifecycle child.
        super.onVisibleChanged(visible);
        if (container != null) {
            for (int i = 0, childCount = container.getChildCount(); i < childCount; i++) {
                View itemView = container.getChildAt(i);
                if (itemView instanceof HomeItemPageLifecycle) {
                    ((HomeItemPageLifecycle) itemView).onVisibilityChanged(visible);
                }
            }
        }
    }

    @Override
    public void onHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6981,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Children receive onStop only after the superclass's hide handling.
        super.onHide();
        if (container != null) {
            for (int i = 0, childCount = container.getChildCount(); i < childCount; i++) {
                View itemView = container.getChildAt(i);
                if (itemView instanceof HomeItemPageLifecycle) {
                    ((HomeItemPageLifecycle) itemView).onStop();
                }
            }
        }
    }

    @Override
    public void onResumePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6982,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResumePage();
        // After this, onEventMainThread receives no HomeItemPageEvent until
        // EventBusHelper.register runs again, as onDetach does.
        EventBusHelper.unregister(this);
        if (container != null) {
            for (int i = 0, childCount = container.getChildCount(); i < childCount; i++) {
                View itemView = container.getChildAt(i);
                if (itemView instanceof HomeItemPageLifecycle) {
                    ((HomeItemPageLifecycle) itemView).onDestroyView();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6973,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDetach();
        requestData(1);
        // Registration is what lets onEventMainThread receive posted HomeItemPageEvent objects.
        EventBusHelper.register(this);
    }
}
