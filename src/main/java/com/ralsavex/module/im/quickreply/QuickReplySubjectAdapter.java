/*
 * Adapts a list of quick-reply subjects into a RecyclerView with a fixed header row, one row per
 * subject and a footer hint row, so adapter position p maps to subjects.get(p - 1). Each subject
 * row shows its option texts as pooled, selectable TextViews in a wrapping flex layout. Tapping an
 * option stores it as the subject's single selected answer, copies it onto the subject's
 * per-option custom-answer items and rebinds the row. Unless the entry type is "1", the row's edit
 * box lets the user rewrite the selected option, up to fifty characters. The edited text is saved
 * and reported to the AnswerChangeListener when the box loses focus, and clearSelections resets
 * every subject and redraws the whole list.
 */
package com.ralsavex.module.im.quickreply;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.uilib.image.ZZImageView;

import com.ralsavex.hunter.R;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class QuickReplySubjectAdapter extends RecyclerView.Adapter {
    /**
     * Static hook read by each PatchProxy.proxy guard in this class. When a guard reports
     * isSupported, the method returns the guard's result, or nothing, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private AnswerChangeListener answerListener;
    /**
     * Upper bound in characters for a custom answer, enforced both while typing and again when the
     * edit box loses focus.
     */
    private final int maxCustomLength = 50;
    private String entryType;

    private List<QuickReplySubjectVo> subjects;

    /**
     * Top margins of the row's bottom line in pixels: the 16dp value is used when the
     * custom-answer box is hidden and the 8dp value when it is shown.
     */
    private final int selectedTopMargin = ServiceLocator.display().dp2px(16.0F);
    private final int unselectedTopMargin = ServiceLocator.display().dp2px(8.0F);

    /**
     * View types: header at position 0, footer at the last position, subject rows in between.
     */
    private int typeHeader = 0;
    private int typeSubject = 1;
    private int typeFooter = 2;

    /**
     * Receives the cut-down custom answer text each time an edited answer differs from its
     * option's default and is saved on focus loss.
     */
    public interface AnswerChangeListener {
        void onAnswerChanged(String answer);
    }

    /**
     * The subject list is kept by reference, so later changes to it show up through getItemCount
     * and binding. The option TextView pool and its click listener are created once here and serve
     * every subject row.
     */
    public QuickReplySubjectAdapter(List<QuickReplySubjectVo> subjects, Context context) {
        this.subjects = subjects;
        textViewRecycler = new QuickReplySubTextViewRecycler(context);
        textViewRecycler.setItemClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                /*instrumentation start*/
                NBSActionInstrumentation.onClickEventEnter(v);
                /*instrumentation end*/

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25639, new Class[]{View.class}, Void.TYPE).isSupported) {
                    /*instrumentation start*/
                    NBSActionInstrumentation.onClickEventExit();
                    /*instrumentation end*/
                    return;
                }

                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                //根据textView的position找到对应的主题，更新主题的选择化答案
                int position = (int) v.getTag();
                QuickReplySubjectVo subjectVo = subjects.get(position);
                TextView textView = ((TextView) v);
                if (subjectVo != null) {
                    // Tapping an option that is already selected clears the subject's answer to
                    // null. Otherwise its text becomes the answer and the custom-answer items are
                    // brought in line; only this selecting branch calls syncDiyAnswerItems.
                    if (v.isSelected() || textView.getText() == null) {
                        subjectVo.setSelectAnswer(null);
                    } else {
                        subjectVo.setSelectAnswer(textView.getText().toString());
                        syncDiyAnswerItems(subjectVo);
                    }
                }
                // Converts the subject index back to an adapter position past the header, so
                // subject 0 rebinds row 1.
                notifyItemChanged(position + 1);
                /*instrumentation start*/
                NBSActionInstrumentation.onClickEventExit();
                /*instrumentation end*/
            }
        });
    }

    public void setAnswerListener(AnswerChangeListener answerListener) {
        this.answerListener = answerListener;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    /**
     * Brings the subject's custom-answer items in line with its current selection, one item per
     * option index. A missing item is created and appended, each visited item gets the subject's
     * selected answer copied in, and its selected flag becomes whether that option's text equals
     * the answer. For options ["A","B","C"] with "B" chosen, items 0 to 2 end up selected false,
     * true, false. An empty option text leaves that item's flag as it was. Returns early on a null
     * subject or when there are no options.
     */
    public void syncDiyAnswerItems(QuickReplySubjectVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 25631, new Class[]{QuickReplySubjectVo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (vo == null) {
            return;
        }
        List<String> defaultItems = vo.getAnswers();
        if (ServiceLocator.lists().isEmpty(defaultItems)) {
            return;
        }
        int defaultAnswersSize = defaultItems.size();
        for (int i = 0; i < defaultAnswersSize; i++) {
            String defaultItemAnswer = ServiceLocator.lists().getItem(defaultItems, i);
            // getDiyAnswerItemVos never returns null from its own body, so the appended item goes
            // into the subject's stored list.
            AutoReplyDiyAnswerItemVo diyAnswerItemVo = ServiceLocator.lists().getItem(vo.getDiyAnswerItemVos(), i);
            if (diyAnswerItemVo == null) {
                diyAnswerItemVo = new AutoReplyDiyAnswerItemVo();
                vo.getDiyAnswerItemVos().add(diyAnswerItemVo);
            }
            diyAnswerItemVo.setSelectAnswer(vo.getSelectAnswer());
            if (!TextUtils.isEmpty(defaultItemAnswer)) {
                diyAnswerItemVo.setSelected(defaultItemAnswer.equals(vo.getSelectAnswer()));
            }
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }

    /**
     * Builds the header row in code: full width, gray background and fixed explanatory text about
     * automatic replies.
     */
    private TextView createHeaderView(Context context) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25636, new Class[]{Context.class}, TextView.class);
        if (patch.isSupported) {
            return (TextView) patch.result;
        }

        TextView headerView = new TextView(context);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        headerView.setLineSpacing(ServiceLocator.display().dp2px(4.0F), 1.0F);
        headerView.setTextColor(context.getResources().getColor(R.color.colorTextSecond));
        headerView.setPadding(ServiceLocator.display().dp2px(20.0F), ServiceLocator.display().dp2px(24.0F), ServiceLocator.display().dp2px(20.0F), ServiceLocator.display().dp2px(16.0F));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setBackgroundColor(context.getResources().getColor(R.color.colorViewBgGray));
        headerView.setText("针对当前宝贝，当你离开APP时，平台会帮你自动回复；对于你不想设置的问题，不点选选项即可。");
        return headerView;
    }

    /**
     * Footer row, built the same way, telling the user that tapping a chosen option deselects it.
     */
    private TextView createFooterView(Context context) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25637, new Class[]{Context.class}, TextView.class);
        if (patch.isSupported) {
            return (TextView) patch.result;
        }
        TextView footerView = new TextView(context);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        footerView.setTextColor(context.getResources().getColor(R.color.colorTextSub));
        footerView.setPadding(ServiceLocator.display().dp2px(20.0F), ServiceLocator.display().dp2px(16.0F), ServiceLocator.display().dp2px(20.0F), ServiceLocator.display().dp2px(16.0F));
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setText(" * 点击已选项，可取消选择");
        return footerView;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 25632, new Class[]{int.class}, int.class);
        if (patch.isSupported) {
            return (int) patch.result;
        }
        // With n subjects the count is n + 2. For n = 3, position 0 is the header, 4 is the footer
        // and 1 to 3 are subjects. With no subjects, position 0 is still the header and position 1
        // the footer, because the header check runs first.
        if (position == 0) {
            return typeHeader;
        }
        if (position == getItemCount() - 1) {
            return typeFooter;
        }
        return typeSubject;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25635, new Class[]{}, int.class);
        if (patch.isSupported) {
            return (int) patch.result;
        }
        // Adds two rows for the header and footer; subjects must be non-null here.
        return subjects.size() + 2;
    }


    /**
     * Shared pool of option TextViews that moves between the flex layouts of subject rows as they
     * are bound.
     */
    QuickReplySubTextViewRecycler textViewRecycler;

    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ZZEditText customAnswerEdit;
        ZZImageView editIcon;
        FlexboxLayout optionsLayout;
        ConstraintLayout customAnswerContainer;
        ZZView bottomLine;
        /**
         * Kept on the holder so the watcher from an earlier bind can be removed before a new one
         * is added to the same recycled edit box.
         */
        TextWatcher lengthWatcher;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.quick_reply_sub_title);
            customAnswerEdit = itemView.findViewById(R.id.et_custom_answers);
            editIcon = itemView.findViewById(R.id.iv_edit);
            customAnswerContainer = itemView.findViewById(R.id.et_custom_answers_container);
            optionsLayout = itemView.findViewById(R.id.quick_reply_sub_option);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            optionsLayout.setJustifyContent(JustifyContent.FLEX_START);
            optionsLayout.setFlexWrap(FlexWrap.WRAP);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 25634, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.getItemViewType(position) == typeSubject) {
            // Header and footer rows carry static text, so only subject rows need binding;
            // subtracting one skips the header.
            QuickReplySubjectVo subjectVo = subjects.get(position - 1);
            SubjectViewHolder subjectViewHolder = ((SubjectViewHolder) holder);
            if (subjectVo != null) {
                //设置subject的文本
                subjectViewHolder.titleView.setText(subjectVo.getTips());

                //按照主题的选项数目设置textView选项
                List<String> answers = subjectVo.getAnswers();
                if (answers != null && answers.size() > 0) {
                    // Adjusts the flex layout's children to the option count, using views from the
                    // pool.
                    textViewRecycler.addViewToParent(subjectViewHolder.optionsLayout, answers.size());

                    //设置textView文本，并且设置已经选择的状态
                    for (int i = 0; i < subjectViewHolder.optionsLayout.getChildCount(); i++) {
                        String answer = subjectVo.getAnswers().get(i);
                        TextView optionText = (TextView) subjectViewHolder.optionsLayout.getChildAt(i);
                        // Stores the subject index for the shared click listener.
                        optionText.setTag(position - 1);
                        optionText.setText(answer);
                        //按照主题.保存的选择的答案文本，设置Tv的选择状态
                        if (!TextUtils.isEmpty(answer)) {
                            // Selection state is worked out again from the stored answer text on
                            // every bind, because pooled views may still carry the state of
                            // another subject.
                            optionText.setSelected(answer.equals(subjectVo.getSelectAnswer()));
                        }
                        // The edit box shows the display text of the selected custom-answer item;
                        // if more than one is marked selected, the last one in the loop wins.
                        AutoReplyDiyAnswerItemVo diyAnswerItemVo = ServiceLocator.lists().getItem(subjectVo.getDiyAnswerItemVos(), i);
                        if (diyAnswerItemVo != null && diyAnswerItemVo.isSelected()) {
                            subjectViewHolder.customAnswerEdit.setText(diyAnswerItemVo.getShowItemAnswer());
                        }
                    }
                    //设置自定义输入框的状态，以及与底部线条的间距
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subjectViewHolder.bottomLine.getLayoutParams();
                    // A blank answer hides the custom-answer box and gives the bottom line the
                    // 16dp margin; any other answer shows the box with 8dp.
                    if (ServiceLocator.strings().isEmpty(subjectVo.getSelectAnswer(), true)) {
                        subjectViewHolder.customAnswerContainer.setVisibility(View.GONE);
                        params.topMargin = selectedTopMargin;
                    } else {
                        subjectViewHolder.customAnswerContainer.setVisibility(View.VISIBLE);
                        params.topMargin = unselectedTopMargin;
                    }
                    //设置编辑框能否可编写
                    if ("1".equals(entryType)) {
                        subjectViewHolder.editIcon.setVisibility(View.GONE);
                        subjectViewHolder.customAnswerEdit.setFocusable(false);
                        subjectViewHolder.customAnswerEdit.setFocusableInTouchMode(false);
                    } else {
                        subjectViewHolder.editIcon.setVisibility(View.VISIBLE);
                        // The subject rides on the view's tag, so the focus listener, which may
                        // fire after the holder is rebound, reads the subject bound last.
                        subjectViewHolder.customAnswerEdit.setTag(R.id.auto_reply_vo_tag, subjectVo);
                        //失去焦点
                        subjectViewHolder.customAnswerEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25640, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Saving happens only when focus leaves the box. For each selected
                                // custom-answer item, the box text is cut to fifty characters and,
                                // if it differs from that item's default answer, stored as its
                                // custom answer and sent to the listener.
                                if (!hasFocus) {
                                    Object vTag = v.getTag(R.id.auto_reply_vo_tag);
                                    if (vTag instanceof QuickReplySubjectVo) {
                                        QuickReplySubjectVo vo = (QuickReplySubjectVo) vTag;
                                        ZZEditText et = (ZZEditText) v;

                                        List<AutoReplyDiyAnswerItemVo> diyAnswerItemVos = vo.getDiyAnswerItemVos();
                                        if (ServiceLocator.lists().isEmpty(diyAnswerItemVos)) {
                                            return;
                                        }
                                        int size = diyAnswerItemVos.size();
                                        for (int i = 0; i < size; i++) {
                                            AutoReplyDiyAnswerItemVo diyAnswerItemVo = ServiceLocator.lists().getItem(diyAnswerItemVos, i);
                                            if (diyAnswerItemVo != null && diyAnswerItemVo.isSelected()) {
                                                String customEtText = et.getText().toString();
                                                if (customEtText == null) {
                                                    customEtText = "";
                                                }
                                                // For example, 60 typed characters keep only the
                                                // first 50.
                                                if (customEtText.length() > maxCustomLength) {
                                                    customEtText = customEtText.substring(0, maxCustomLength);
                                                }
                                                if (!customEtText.equals(diyAnswerItemVo.getDefaultItemAnswer())) {
                                                    diyAnswerItemVo.setCustomItemAnswer(customEtText);
                                                    answerListener.onAnswerChanged(customEtText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        // Without removing the previous watcher, each rebind of a recycled holder
                        // would stack one more watcher on the same box.
                        subjectViewHolder.customAnswerEdit.removeTextChangedListener(subjectViewHolder.lengthWatcher);
                        subjectViewHolder.lengthWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 25641, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                String content = s.toString();

                                // Cuts an overlong entry back to fifty characters, shows a warning
                                // toast and moves the cursor to the end. The setText call runs
                                // this method again, but the text is then exactly at the limit, so
                                // it stops.
                                if (content != null && content.length() > maxCustomLength) {
                                    ToastBuilder.make(String.format("最多输入%s个字哦", maxCustomLength), CroutonStyle.ALERT).show();
                                    subjectViewHolder.customAnswerEdit.setText(content.substring(0, maxCustomLength));
                                    subjectViewHolder.customAnswerEdit.setSelection(subjectViewHolder.customAnswerEdit.getText().length());
                                }
                            }
                        };
                        subjectViewHolder.customAnswerEdit.addTextChangedListener(subjectViewHolder.lengthWatcher);
                    }

                } else {
                    //隐藏所有选项
                    while (subjectViewHolder.optionsLayout.getChildCount() > 0) {
                        textViewRecycler.add(subjectViewHolder.optionsLayout.getChildAt(0));
                        subjectViewHolder.optionsLayout.removeViewAt(0);
                    }
                }
            } else {
                //隐藏所有选项
                while (subjectViewHolder.optionsLayout.getChildCount() > 0) {
                    // A null subject empties its row the same way, so no stale options from a
                    // recycled holder remain visible.
                    textViewRecycler.add(subjectViewHolder.optionsLayout.getChildAt(0));
                    subjectViewHolder.optionsLayout.removeViewAt(0);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 25633, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (patch.isSupported) {
            return (RecyclerView.ViewHolder) patch.result;
        }

        if (viewType == typeHeader) {
            return new TextViewHolder(createHeaderView(parent.getContext()));
        } else if (viewType == typeFooter) {
            return new TextViewHolder(createFooterView(parent.getContext()));
        } else {
            // Any view type other than header or footer gets a subject row inflated from the
            // subject layout.
            return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quick_reply_subject, null));
        }
    }

    /**
     * Resets every subject. The answer becomes an empty string, which binding treats as blank and
     * so hides the edit box. Each non-null custom-answer item loses its custom text, its selected
     * flag and its copied answer.
     */
    public void clearSelections() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25638, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //遍历所有主题并且清除主题所有选择
        if (ServiceLocator.lists().isEmpty(subjects)) {
            return;
        }

        for (QuickReplySubjectVo vo : subjects) {
            vo.setSelectAnswer("");
            List<AutoReplyDiyAnswerItemVo> diyAnswerItemVos = vo.getDiyAnswerItemVos();
            if (!ServiceLocator.lists().isEmpty(diyAnswerItemVos)) {
                for (AutoReplyDiyAnswerItemVo diyAnswerItemVo : diyAnswerItemVos) {
                    if (diyAnswerItemVo == null) {
                        continue;
                    }
                    diyAnswerItemVo.setCustomItemAnswer("");
                    diyAnswerItemVo.setSelected(false);
                    diyAnswerItemVo.setSelectAnswer("");
                }
            }
        }
        // Rebinds every row, header and footer included, so pooled option views pick up the
        // cleared state.
        notifyDataSetChanged();
    }
}
