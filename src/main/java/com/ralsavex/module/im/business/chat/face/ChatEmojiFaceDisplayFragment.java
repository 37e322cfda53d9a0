/*
 * Shows one page of emoji as a seven-column grid whose final cell is a delete button, and passes
 * taps on either kind of cell to the inherited faceCallback. onCreateView inflates the layout and
 * attaches an EmojiAdapter, which reads its items from the inherited faceSelectListener's faces
 * list at count and bind time. Each view holder calls computeCellSize when it is built; that
 * method splits the RecyclerView's measured inner area into 7 columns and 3 rows and caches the
 * result. The grid therefore needs to be measured before the first holder is created, or the cells
 * get a size of zero.
 */
package com.ralsavex.module.im.business.chat.face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.ralsavex.module.im.vo.chat.ChatEmojiVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.uilib.emojicon.EmojiconTextView;
import com.ralsavex.uilib.image.ZZImageView;

import com.ralsavex.hunter.R;
import com.ralsavex.module.im.common.utils.face.ChatFaceProxy;
import app.common.util.ServiceLocator;

/**
 * description: 聊天面板显示Emoji的Fragment，分为删除和显示表情
 */
@NBSInstrumented
public class ChatEmojiFaceDisplayFragment extends ChatFaceDisplayBaseFragment {
    RecyclerView recyclerView;
    /**
     * Per-cell size in pixels, cached by computeCellSize; 0 means not yet computed, so the next
     * holder tries again.
     */
    int cellWidth = 0;
    int cellHeight = 0;

    /**
     * Only delegates; the adapter does not copy the faces but reads them through
     * faceSelectListener whenever it counts or binds.
     */
    @Override
    public void setFaceSelectListener(ChatFaceProxy.FacePage state) {
        super.setFaceSelectListener(state);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBS begin and end calls bracket view creation for the instrumentation session and
        // must stay paired around the inflation.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        setupRecyclerView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    private void setupRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_emoji);
        // 每行7个
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is an inner class, so it reads this fragment's cell sizes and the inherited
        // listener and callback fields directly.
        recyclerView.setAdapter(new EmojiAdapter());

    }
    /**
     * Returns early once both sizes are positive, so the first good measurement is kept. A null or
     * unmeasured RecyclerView leaves both at 0. Example: width 720 with 10 px padding on each side
     * gives (720 - 20) / 7 = 100, and integer division drops any remainder.
     */
    private void computeCellSize() {
        if(cellWidth > 0 && cellHeight > 0) {
            return;
        }
        if(recyclerView == null) {
            return;
        }
        // These locals shadow the fields; the two assignments below store them.
        int cellWidth = (recyclerView.getMeasuredWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / 7;
        // Three rows of seven make 21 cells, which fits getPageSize() of 20 emoji plus the delete
        // cell.
        int cellHeight = (recyclerView.getMeasuredHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom()) / 3;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @NBSInstrumented
    class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View types: the last position is TYPE_DELETE and every other position is TYPE_EMOJI.
         */
        private int TYPE_EMOJI = 1;
        private int TYPE_DELETE = 2;

        private int getEmojiSize() {
            // The glyph is 60% of the smaller cell side, with a floor of 36. Example: a 100x80
            // cell gives 80 * 0.6 = 48, and an unmeasured 0x0 cell gives 36.
            return (int) Math.max(36, Math.min(cellWidth, cellHeight) * 0.6f);
        }

        public ChatEmojiVo getEmojiVo(int position) {
            // Returns null when no page has been set.
            return faceSelectListener == null ? null : (ChatEmojiVo) ServiceLocator.getListUtil().getItem(faceSelectListener.faces, position);
        }

        @Override
        public int getItemCount() {
            int emojiSize = faceSelectListener == null ? 0 : ServiceLocator.getListUtil().getSize(faceSelectListener.faces);
            // One extra slot is added for the delete cell, but only when there is at least one
            // emoji, so an empty or missing page shows nothing. Example: 20 faces give 21 items,
            // with positions 0 to 19 for emoji and 20 for delete.
            return emojiSize > 0 ? emojiSize + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position == getItemCount() - 1 ? TYPE_DELETE : TYPE_EMOJI;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Tags the holder with its position for the instrumentation.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (holder instanceof EmojiViewHolder) {
                ChatFaceVo vo = getEmojiVo(position);
                // Text is set only when an item exists at this position; the item's path string
                // becomes the EmojiconTextView's text.
                if (vo != null) {
                    ((EmojiViewHolder) holder).emojiText.setText(vo.getPath());
                }
            } else if (holder instanceof DeleteViewHolder) {
                ((DeleteViewHolder) holder).deleteIcon.setImageResource(R.drawable.ic_emoji_delete);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than TYPE_EMOJI gets the delete layout.
            if (viewType == TYPE_EMOJI) {
                return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_item, parent, false));
            }
            return new DeleteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_item_delete, parent, false));
        }

        @NBSInstrumented
        class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private EmojiconTextView emojiText;

            public EmojiViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                emojiText = (EmojiconTextView) itemView.findViewById(R.id.etv_emoji);

                // Must run before the layout params are set so the cell takes the measured size
                // instead of 0.
                computeCellSize();
                // The inner text view is sized here, while DeleteViewHolder sizes its itemView
                // instead.
                ViewGroup.LayoutParams layoutParams = emojiText.getLayoutParams();
                layoutParams.width = cellWidth;
                layoutParams.height = cellHeight;

                emojiText.setEmojiconSize(getEmojiSize());
                emojiText.setLayoutParams(layoutParams);
            }

            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the click. WmdaAgent records
                // the click before the callback runs.
                NBSActionInstrumentation.onClickEventEnter(v);
                WmdaAgent.onViewClick(v);
                if (faceCallback != null) {
                    // The emoji is looked up by the holder's adapter position at the moment of the
                    // click, not by the position it was bound with.
                    faceCallback.onEmojiItemClick(getEmojiVo(getAdapterPosition()));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }

        /**
         * The delete cell fills one grid cell and holds a square icon that is the same size as an
         * emoji glyph.
         */
        class DeleteViewHolder extends RecyclerView.ViewHolder {
            private ZZImageView deleteIcon;

            public DeleteViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        WmdaAgent.onViewClick(v);
                        if (faceCallback != null) {
                            faceCallback.onEmojiDeleteClick();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                deleteIcon = (ZZImageView) itemView.findViewById(R.id.iv_delete);


                computeCellSize();

                // The itemView has layout params because it was inflated against the parent with
                // attachToRoot false.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = cellWidth;
                layoutParams.height = cellHeight;
                itemView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams deleteParams = deleteIcon.getLayoutParams();
                // The icon is made square, using the same side length as the emoji glyph.
                deleteParams.width = deleteParams.height = getEmojiSize();
                deleteIcon.setLayoutParams(deleteParams);
            }
        }
    }

    /**
     * 20 emoji per page; together with the delete cell they fill the 7x3 grid.
     */
    public static int getPageSize() {
        return 20;
    }

    @Override
    public void onResume() {
        // The lifecycle overrides only bracket the superclass call with NBS session hooks.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
