/*
 * Builds a bottom dialog from a BottomPublishDialogParams payload: bindView wraps the inflated
 * view in a ViewHelper, then initViews reads the config data and fills in the title strip, content
 * text, top and content images, and up to two buttons. The title strip is an AdapterViewFlipper
 * fed by MarqueeAdapter, which cycles through titleList or shows the single title when the list is
 * empty. onPause and onStart stop and restart that cycling. Button and title clicks report an
 * event code with the whole payload through notifyEventWithData, then either dismiss the dialog or
 * route to a URL through jumpTo. bindView must run before initViews, because initViews
 * dereferences viewHelper without a check.
 */
package com.ralsavex.uilib.dialog.module;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dortefen.log.Logger;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.presenter.BaseClickableDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.util.ViewHelper;
import com.ralsavex.uilib.view.RoundTextView;
import app.util2.UtilsRegistry;
import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;

import java.util.List;

/**
 * 底部发布弹窗
 */
@DialogDataType(name = "bottomPublishDialog")
public class BottomPublishDialog extends BaseClickableDialog<BottomPublishDialog.BottomPublishDialogParams> {

    /**
     * Created in bindView and used for every view lookup in initViews; it is null until bindView
     * has run.
     */
    private ViewHelper viewHelper;

    /**
     * Set only when the title container is shown and null otherwise, which is why onPause and
     * onStart check it before touching the flipper.
     */
    private AdapterViewFlipper titleFlipper;

    @Override
    public int getLayoutId() {
        return R.layout.bottom_publish_dialog_layout;
    }

    @Override
    public void initViews() {
        // Without config data nothing is bound, so the layout keeps its default visibility and
        // contents.
        if (getConfig() == null || getConfig().getData() == null) {
            return;
        }
        BottomPublishDialogParams a = getConfig().getData();
        String title = a.getTitle();
        String b = a.getTitleJumpUrl();
        List<String> titleList = a.getTitleList();
        // The strip is hidden only when both the single title and the list are empty. Either one
        // alone is enough to show it, because the adapter falls back to title when the list is
        // empty.
        if (ServiceLocator.getStringUtils().isEmpty(title) && ServiceLocator.getCollectionUtils().isEmpty(titleList)) {
            viewHelper.setVisible(R.id.af_bottom_publish_dialog_layout_title_container, false);
        } else {
            viewHelper.setVisible(R.id.af_bottom_publish_dialog_layout_title_container, true);
            titleFlipper = viewHelper.findView(R.id.af_bottom_publish_dialog_layout_title_container);
            // The adapter is attached before setData, so the notifyDataSetChanged inside setData
            // reaches the flipper.
            MarqueeAdapter adapter = new MarqueeAdapter();
            titleFlipper.setAdapter(adapter);
            adapter.setData(a.getTitleList(), b, title);
            // The adapter invokes this listener only for the fallback title with a non-empty jump
            // URL. A click then reports code 1003 and routes to titleJumpUrl. List entries get no
            // click handler.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    notifyEventWithData(1003, a);
                    jumpTo(b);
                }
            });
            titleFlipper.setInAnimation(viewHelper.getContext(), R.anim.marquee_fade_in);
            titleFlipper.setOutAnimation(viewHelper.getContext(), R.anim.marquee_fade_out);
            // Each title stays for 3000 ms before the fade-out and fade-in animations swap in the
            // next one.
            titleFlipper.setAutoStart(true);
            titleFlipper.setFlipInterval(3000);
            titleFlipper.startFlipping();
        }
        viewHelper.setText3(R.id.tv_bottom_publish_dialog_layout_content, a.getContent());
        // Both sizes arrive as strings. The top image keeps its layout size unless both parse to
        // positive values, which are then assigned as raw layout pixels with no density
        // conversion. For example, "300" and "200" give a 300 by 200 pixel view.
        int imgWidth = ServiceLocator.getNumberUtils().toInt(a.getImgWidth());
        int imgHeight = ServiceLocator.getNumberUtils().toInt(a.getImgHeight());
        if (imgWidth > 0 && imgHeight > 0) {
            View img = viewHelper.findView(R.id.img_bottom_publish_dialog_layout_top_pic);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            img.setLayoutParams(layoutParams);
        }
        viewHelper.setImageUri(R.id.img_bottom_publish_dialog_layout_top_pic, a.getTopPic());
        // The content picture's width is the screen width less two margins of toPixels(21.0F). If
        // each margin yields 63, a 1080-pixel screen gives 1080 - 63 - 63 = 954.
        ZZSimpleDraweeView view = viewHelper.findView(R.id.img_bottom_publish_dialog_layout_content_pic);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = UtilsRegistry.screenUtils.getScreenWidth()
                    - UtilsRegistry.densityUtils.toPixels(21.0F)
                    - UtilsRegistry.densityUtils.toPixels(21.0F);
        }
        String contentPic = a.getContentPic();
        // An empty contentPic hides the picture view. Any other value is passed through resizeUrl
        // with 0 before it is loaded into the view.
        if (!ServiceLocator.getStringUtils().isEmpty(contentPic)) {
            viewHelper.setVisible(R.id.img_bottom_publish_dialog_layout_content_pic, true);
            FrescoImageUtils.setImageUrlFitWidth(view, FrescoImageUtils.resizeUrl(contentPic, 0));
        } else {
            viewHelper.setVisible(R.id.img_bottom_publish_dialog_layout_content_pic, false);
        }
        List<BottomPublishDialogParams.Buttons> buttons = a.getButtons();
        // Only lists of exactly one or two entries are bound. A longer list matches neither branch
        // and leaves both button views as the layout defines them. A null or empty list hides both
        // views and writes a log line.
        if (!ServiceLocator.getCollectionUtils().isEmpty(buttons)) {
            int size = buttons.size();
            // A single button takes the first slot, and the second slot is hidden so it cannot
            // keep an earlier state.
            if (size == 1) {
                viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button1, true);
                viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button2, false);
                BottomPublishDialogParams.Buttons buttons1 = buttons.get(0);

                viewHelper.setBackgroundColorHex(R.id.tv_bottom_publish_dialog_layout_button1, buttons1.getButtonColor());
                viewHelper.setText3(R.id.tv_bottom_publish_dialog_layout_button1, buttons1.getButtonText());
                viewHelper.setTextColorHex(R.id.tv_bottom_publish_dialog_layout_button1, buttons1.getTextColor());
                RoundTextView roundTextView = viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button1);
                // circle is the corner radius held as a string. It is parsed to an int and
                // converted through getPixelUtils before it is applied to the RoundTextView.
                int circle = ServiceLocator.getNumberUtils().toInt(buttons1.getCircle());
                roundTextView.setRoundLayoutRadius(ServiceLocator.getPixelUtils().toPixels(circle));

                viewHelper.setOnClickListener2(R.id.tv_bottom_publish_dialog_layout_button1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The constant is the receiver of equals, so a null or unknown buttonType
                        // matches neither case and the click does nothing. A close reports 1000
                        // and dismisses; a jump reports 1001 and routes to the button's URL.
                        if (BottomPublishDialogParams.Buttons.ButtonType.CLOSE.equals(buttons1.getButtonType())) {
                            notifyEventWithData(1000, a);
                            dismissDialog();
                        } else if (BottomPublishDialogParams.Buttons.ButtonType.JUMP.equals(buttons1.getButtonType())) {
                            notifyEventWithData(1001, a);
                            jumpTo(buttons1.getJumpUrl());
                        }
                    }
                });
            } else if (size == 2) {
                viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button1, true);
                viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button2, true);
                BottomPublishDialogParams.Buttons buttons1 = buttons.get(0);
                viewHelper.setBackgroundColorHex(R.id.tv_bottom_publish_dialog_layout_button1, buttons1.getButtonColor());
                BottomPublishDialogParams.Buttons buttons2 = buttons.get(1);
                viewHelper.setBackgroundColorHex(R.id.tv_bottom_publish_dialog_layout_button2, buttons2.getButtonColor());
                viewHelper.setText3(R.id.tv_bottom_publish_dialog_layout_button1, buttons1.getButtonText());
                viewHelper.setText3(R.id.tv_bottom_publish_dialog_layout_button2, buttons2.getButtonText());
                viewHelper.setTextColorHex(R.id.tv_bottom_publish_dialog_layout_button1, buttons1.getTextColor());
                viewHelper.setTextColorHex(R.id.tv_bottom_publish_dialog_layout_button2, buttons2.getTextColor());
                RoundTextView roundTextView = viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button1);
                int circle = ServiceLocator.getNumberUtils().toInt(buttons1.getCircle());
                roundTextView.setRoundLayoutRadius(ServiceLocator.getPixelUtils().toPixels(circle));
                RoundTextView roundTextView1 = viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button2);
                circle = ServiceLocator.getNumberUtils().toInt(buttons2.getCircle());
                roundTextView1.setRoundLayoutRadius(ServiceLocator.getPixelUtils().toPixels(circle));
                viewHelper.setOnClickListener2(R.id.tv_bottom_publish_dialog_layout_button1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BottomPublishDialogParams.Buttons.ButtonType.CLOSE.equals(buttons1.getButtonType())) {
                            notifyEventWithData(1000, a);
                            dismissDialog();
                        } else if (BottomPublishDialogParams.Buttons.ButtonType.JUMP.equals(buttons1.getButtonType())) {
                            notifyEventWithData(1001, a);
                            jumpTo(buttons1.getJumpUrl());
                        }
                    }
                });
                viewHelper.setOnClickListener2(R.id.tv_bottom_publish_dialog_layout_button2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A jump from the second slot reports 1002 instead of 1001, so listeners
                        // can tell which slot was clicked. A close still reports 1000 from either
                        // slot.
                        if (BottomPublishDialogParams.Buttons.ButtonType.CLOSE.equals(buttons2.getButtonType())) {
                            notifyEventWithData(1000, a);
                            dismissDialog();
                        } else if (BottomPublishDialogParams.Buttons.ButtonType.JUMP.equals(buttons2.getButtonType())) {
                            notifyEventWithData(1002, a);
                            jumpTo(buttons2.getJumpUrl());
                        }
                    }
                });

                int button1Propor = ServiceLocator.getNumberUtils().toInt(buttons1.getProportion());
                int button2Propor = ServiceLocator.getNumberUtils().toInt(buttons2.getProportion());
                // Weights are applied only when both proportions are positive. For example,
                // "2" and "1" give a 2:1 share of the space the two buttons split.
                if (button1Propor > 0 && button2Propor > 0) {
                    // The cast requires each button's parent to be a ConstraintLayout.
                    // setLayoutParams is called again so the changed weight triggers a new layout
                    // pass.
                    ConstraintLayout.LayoutParams button1Params = (ConstraintLayout.LayoutParams) viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button1).getLayoutParams();
                    button1Params.horizontalWeight = button1Propor;
                    viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button1).setLayoutParams(button1Params);
                    ConstraintLayout.LayoutParams button2Params = (ConstraintLayout.LayoutParams) viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button2).getLayoutParams();
                    button2Params.horizontalWeight = button2Propor;
                    viewHelper.findView(R.id.tv_bottom_publish_dialog_layout_button2).setLayoutParams(button2Params);
                }
            }
        } else {
            viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button1, false);
            viewHelper.setVisible(R.id.tv_bottom_publish_dialog_layout_button2, false);
            Logger.pageTag("buttons == null");
        }
    }

    /**
     * Every jump, from the title or from a button, ends by calling dismissDialog.
     */
    private void jumpTo(String url) {
        //goto jump
        RouteHelper.fromUrl(url)
                .withContext(getContext2());
        dismissDialog();
    }

    @Override
    public void bindView(BaseDialog<BottomPublishDialogParams> param, @NonNull View dialogView) {
        // Runs before initViews and wraps the dialog's root view, so every lookup in initViews
        // resolves against this dialog's layout.
        viewHelper = new ViewHelper(dialogView);
    }

    /**
     * 暂停时停止轮播
     */
    @Override
    public void onPause() {
        // The flipper is null when the title strip was never shown, and nothing happens then. The
        // isFlipping check avoids stopping a flipper that is already idle.
        if (titleFlipper != null && titleFlipper.isFlipping()) {
            titleFlipper.stopFlipping();
        }
    }

    @Override
    public void onStart() {
        // Restarts the cycling that onPause stopped. As in onPause, a dialog without a title strip
        // has no flipper, so nothing is restarted.
        if (titleFlipper != null && !titleFlipper.isFlipping()) {
            titleFlipper.startFlipping();
        }
    }

    @Keep
    public static class BottomPublishDialogParams {

        /**
         * 容器标题
         */
        private String title;
        /**
         * 容器标题的跳转链接
         */
        private String titleJumpUrl;
        /**
         * 顶部图片
         */
        private String topPic;

        /**
         * 文案内容
         */
        private CharSequence content;

        /**
         * 标题轮播文字列表，为空时使用title
         */
        private List<String> titleList;

        /**
         * 弹窗内容图片
         */
        private String contentPic;

        private String notifyImgUrl;

        /**
         * 按钮
         */
        private List<Buttons> buttons;

        /**
         * 顶部图片宽高
         */
        private String imgWidth;
        /**
         * Parsed together with imgWidth. The top image is resized only when both values parse to
         * positive numbers.
         */
        private String imgHeight;

        /**
         * One entry of the buttons list. initViews binds an entry only when the list has one or
         * two of them.
         */
        @Keep
        public static class Buttons {
            /**
             * 按钮文字
             */
            private String buttonText;

            /**
             * {@link BottomPublishDialogParams.Buttons.ButtonType#CLOSE}
             * {@link BottomPublishDialogParams.Buttons.ButtonType#JUMP}
             */
            private @ButtonType
            String buttonType;
            /**
             * 按钮跳转页面
             */
            private String jumpUrl;
            /**
             * 按钮颜色
             */
            private String buttonColor;

            /**
             * Hex color string passed to setTextColorHex, while buttonColor goes to
             * setBackgroundColorHex.
             */
            private String textColor;

            /**
             * Corner radius for the button's RoundTextView, held before parsing and pixel
             * conversion.
             */
            private String circle;
            /**
             * Horizontal weight in a two-button row. It is ignored when there is one button, and
             * ignored for both buttons unless both parse to positive values.
             */
            private String proportion;

            public String getButtonColor() {
                return buttonColor;
            }

            public String getButtonText() {
                return buttonText;
            }

            public String getButtonType() {
                return buttonType;
            }

            public String getCircle() {
                return circle;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getProportion() {
                return proportion;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setButtonColor(String buttonColor) {
                this.buttonColor = buttonColor;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public void setButtonType(String buttonType) {
                this.buttonType = buttonType;
            }

            public void setCircle(String circle) {
                this.circle = circle;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public void setProportion(String proportion) {
                this.proportion = proportion;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            /**
             * Holds the two accepted type strings. buttonType is compared to them with exact,
             * case-sensitive equals, so any other value leaves the button without an action.
             */
            public @interface ButtonType {
                String CLOSE = "close";
                String JUMP = "jump";
            }
        }

        public List<Buttons> getButtons() {
            return buttons;
        }

        public CharSequence getContent() {
            return content;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public String getContentPic() {
            return contentPic;
        }

        public String getNotifyImgUrl() {
            return notifyImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleJumpUrl() {
            return titleJumpUrl;
        }

        public List<String> getTitleList() {
            return titleList;
        }

        public String getTopPic() {
            return topPic;
        }

        public void setButtons(List<Buttons> buttons) {
            this.buttons = buttons;
        }

        public void setContent(CharSequence content) {
            this.content = content;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setContentPic(String contentPic) {
            this.contentPic = contentPic;
        }

        public void setNotifyImgUrl(String notifyImgUrl) {
            this.notifyImgUrl = notifyImgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleJumpUrl(String titleJumpUrl) {
            this.titleJumpUrl = titleJumpUrl;
        }

        public void setTitleList(List<String> titleList) {
            this.titleList = titleList;
        }

        public void setTopPic(String topPic) {
            this.topPic = topPic;
        }

    }

    /**
     * Feeds the title flipper either one view per titleList entry, or a single view built from
     * fallbackTitle when the list is null or empty. jumpUrl and the click listener are used only
     * in that fallback case.
     */
    public static class MarqueeAdapter extends BaseAdapter {
        private List<String> titleList;
        private String jumpUrl;
        private String fallbackTitle;

        private OnItemClickListener itemClickListener;

        /**
         * Private, so only the enclosing dialog can create an adapter.
         */
        private MarqueeAdapter() {
        }

        /**
         * Replaces all three values and notifies observers, so an attached flipper rebuilds its
         * views from the new data.
         */
        public void setData(List<String> titleList, String jumpUrl, String fallback) {
            this.titleList = titleList;
            this.jumpUrl = jumpUrl;
            this.fallbackTitle = fallback;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getCount() {
            // A null or empty list still counts as one item, so the fallback title always gets a
            // slot, even when the fallback is itself empty.
            return ServiceLocator.getCollectionUtils().isEmpty(titleList) ? 1 : this.titleList.size();
        }

        @Override
        public Object getItem(int position) {
            // Mirrors getCount: with no list, position 0 maps to fallbackTitle.
            return ServiceLocator.getCollectionUtils().isEmpty(titleList) ? fallbackTitle : this.titleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHelper viewHelper;
            View currView;
            // A recycled view carries its ViewHelper in the tag, so the helper is reused rather
            // than rebuilt on each call.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                currView = inflater.inflate(R.layout.uilib_item_dialog_marquee, parent, false);
                viewHelper = new ViewHelper(currView);
                currView.setTag(viewHelper);
            } else {
                currView = convertView;
                viewHelper = (ViewHelper) currView.getTag();
            }

            String title;
            if (!ServiceLocator.getCollectionUtils().isEmpty(titleList)) {
                // A null or empty entry becomes an empty string, so the replace and fromHtml calls
                // below never receive null. List entries always hide the jump icon and never get a
                // click handler.
                title = !ServiceLocator.getStringUtils().isEmpty(this.titleList.get(position)) ? this.titleList.get(position) : "";
                viewHelper.setVisible(R.id.img_item_dialog_layout_marquee_jump, false);
            } else {
                title = !ServiceLocator.getStringUtils().isEmpty(fallbackTitle) ? fallbackTitle : "";
                // The jump icon and the click handler appear only for the fallback title when a
                // jump URL is present. The position passed to the listener is always 0 here, since
                // the count is 1.
                if (!ServiceLocator.getStringUtils().isEmpty(jumpUrl)) {
                    viewHelper.setVisible(R.id.img_item_dialog_layout_marquee_jump, true);
                    if (itemClickListener != null) {
                        viewHelper.setViewOnClickListener(currView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClickListener.onItemClick(position);
                            }
                        });
                    }
                } else {
                    viewHelper.setVisible(R.id.img_item_dialog_layout_marquee_jump, false);
                }
            }

            //全角人民币符号“￥”替换为“¥”
            title = title.replace('￥', '¥');
            // Html.fromHtml parses the title as HTML, so markup in it becomes styled spans rather
            // than literal text.
            viewHelper.setText3(R.id.tv_item_dialog_layout_marquee_title, Html.fromHtml(title));
            return currView;
        }
    }

    /**
     * Callback the adapter fires with the clicked position. The dialog's implementation reports
     * the event and jumps without reading the position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
