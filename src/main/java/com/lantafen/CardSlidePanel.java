package com.lantafen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.entity.NearbyTalents;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片滑动面板: shows the talents as a stack of CardItemView cards. The top card is the one at the
 * current index; the cards under it are drawn a little lower and smaller. Dragging the top card
 * sideways past a third of the panel width, or flinging it, throws it out: onCardVanish(index,
 * type) is called (type 0 left, 1 right), then onShow(next index) when there is a next talent.
 * When the last talent goes, onCardVanish gets index list.size() - 1 and the panel is empty. A tap
 * on the top card calls onItemClick(card, index). fillData replaces the talents and starts again
 * at index 0; an empty list shows nothing.
 * Four card views are created once and reused: a card that was thrown out goes to the bottom of
 * the stack and shows the next talent that is not on screen yet.
 */
public class CardSlidePanel extends ViewGroup {
    //同时存在的卡片数
    private static final int VIEW_COUNT = 4;
    //叠在下面时可见的层数
    private static final int STACK_DEPTH = 3;
    private static final float SCALE_STEP = 0.05f;
    private static final float MAX_ROTATION = 12f;
    private static final int ANIM_DURATION = 250;

    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;

    //cards.get(0) is the top card, cards.get(i) shows dataList.get(currentIndex + i)
    private final List<CardItemView> cards = new ArrayList<CardItemView>();
    private final List<NearbyTalents.ListEntity> dataList = new ArrayList<NearbyTalents.ListEntity>();
    private int currentIndex = 0;
    //incremented by fillData, so that an animation started for older data does nothing at its end
    private int generation = 0;
    private CardSwitchListener cardSwitchListener;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int stackOffset;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean tracking = false;
    private boolean dragging = false;
    private boolean animating = false;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        stackOffset = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public interface CardSwitchListener {
        /**
         * 新卡片显示在最上面
         */
        void onShow(int index);

        /**
         * 卡片飞走, type 0 向左 1 向右
         */
        void onCardVanish(int index, int type);

        /**
         * 点击卡片
         */
        void onItemClick(View cardImageView, int index);
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    /**
     * Shows list from its first talent. The list is copied, so the caller may change its own list
     * afterwards.
     */
    public void fillData(List<NearbyTalents.ListEntity> list) {
        generation++;
        animating = false;
        tracking = false;
        dragging = false;
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        currentIndex = 0;
        ensureCards();
        for (int i = 0; i < cards.size(); i++) {
            CardItemView card = cards.get(i);
            card.animate().cancel();
            resetCard(card);
            bindCard(card, i);
        }
        updateStack(false);
        if (cardSwitchListener != null && dataList.size() > 0) {
            cardSwitchListener.onShow(0);
        }
    }

    private void ensureCards() {
        if (!cards.isEmpty()) {
            return;
        }
        for (int i = 0; i < VIEW_COUNT; i++) {
            CardItemView card = new CardItemView(getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackgroundResource(R.drawable.card_slide_panel_bg);
            cards.add(card);
            // the top card is drawn last, so it is added last
            addView(card, 0);
        }
    }

    private void resetCard(View card) {
        card.setTranslationX(0);
        card.setTranslationY(0);
        card.setRotation(0);
        card.setAlpha(1f);
        card.setScaleX(1f);
        card.setScaleY(1f);
    }

    //binds the card at stack position depth to its talent, or hides it when there is none
    private void bindCard(CardItemView card, int depth) {
        int index = currentIndex + depth;
        if (index < dataList.size()) {
            // CardItemView keeps the old picture when a talent has neither photo nor known sex
            View img = card.findViewById(R.id.img);
            if (img instanceof ImageView) {
                ((ImageView) img).setImageDrawable(null);
            }
            card.fillData(dataList.get(index));
            card.setVisibility(View.VISIBLE);
        } else {
            card.setVisibility(View.INVISIBLE);
        }
    }

    //places the cards under the top one lower and smaller
    private void updateStack(boolean animate) {
        for (int i = 0; i < cards.size(); i++) {
            CardItemView card = cards.get(i);
            int depth = Math.min(i, STACK_DEPTH - 1);
            float scale = 1f - SCALE_STEP * depth;
            float translationY = stackOffset * depth;
            if (animate && i < STACK_DEPTH) {
                card.animate().scaleX(scale).scaleY(scale).translationY(translationY)
                        .setDuration(ANIM_DURATION).setListener(null).start();
            } else {
                card.setScaleX(scale);
                card.setScaleY(scale);
                card.setTranslationY(translationY);
            }
        }
    }

    private CardItemView getTopCard() {
        if (cards.isEmpty() || currentIndex >= dataList.size()) {
            return null;
        }
        return cards.get(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int bottomSpace = stackOffset * (STACK_DEPTH - 1);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int childHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                childHeight = Math.max(childHeight, child.getMeasuredHeight());
            }
            height = childHeight + bottomSpace + getPaddingTop() + getPaddingBottom();
        } else {
            int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom() - bottomSpace);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // tells an enclosing ViewPager that sideways drags belong to the cards while there are any
        return getTopCard() != null || super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // taps go to the card's own views if they want them; a sideways drag is taken here
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                if (tracking && getParent() != null) {
                    // a drag that starts on a card moves the card, not an enclosing ViewPager
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    addMovement(ev);
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return tracking;
            case MotionEvent.ACTION_MOVE: {
                if (!tracking) {
                    return false;
                }
                addMovement(ev);
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    CardItemView top = getTopCard();
                    if (top != null) {
                        top.setTranslationX(dx);
                        top.setTranslationY(dy);
                        top.setRotation(MAX_ROTATION * dx / Math.max(1, getWidth()));
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!tracking) {
                    return false;
                }
                addMovement(ev);
                float dx = ev.getX() - downX;
                float velocityX = 0;
                if (velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityX = velocityTracker.getXVelocity();
                }
                boolean wasDragging = dragging;
                stopTracking();
                CardItemView top = getTopCard();
                if (top == null) {
                    return true;
                }
                if (!wasDragging) {
                    if (cardSwitchListener != null) {
                        cardSwitchListener.onItemClick(top, currentIndex);
                    }
                } else if (Math.abs(dx) > getWidth() / 3f
                        || (Math.abs(velocityX) > minFlingVelocity && velocityX * dx > 0)) {
                    vanish(dx > 0 ? VANISH_TYPE_RIGHT : VANISH_TYPE_LEFT);
                } else {
                    moveBack(top);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDragging = dragging;
                stopTracking();
                CardItemView top = getTopCard();
                if (wasDragging && top != null) {
                    moveBack(top);
                }
                return true;
            }
            default:
                return tracking;
        }
    }

    private void startTracking(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        tracking = !animating && getTopCard() != null;
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
        if (tracking) {
            addMovement(ev);
        }
    }

    private void addMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void stopTracking() {
        tracking = false;
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void moveBack(CardItemView card) {
        card.animate().translationX(0).translationY(0).rotation(0)
                .setDuration(ANIM_DURATION).setListener(null).start();
    }

    //throws the top card out to one side, then moves on to the next talent
    private void vanish(final int type) {
        final CardItemView top = getTopCard();
        if (top == null) {
            return;
        }
        animating = true;
        final int startGeneration = generation;
        float distance = getWidth() + top.getWidth();
        top.animate()
                .translationX(type == VANISH_TYPE_RIGHT ? distance : -distance)
                .rotation(type == VANISH_TYPE_RIGHT ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    private boolean done = false;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        top.animate().setListener(null);
                        if (done || startGeneration != generation) {
                            return;
                        }
                        done = true;
                        onCardVanished(top, type);
                    }
                }).start();
    }

    private void onCardVanished(CardItemView top, int type) {
        int vanishedIndex = currentIndex;
        currentIndex++;
        // the thrown card goes to the bottom of the stack with the next talent not yet shown
        cards.remove(top);
        cards.add(top);
        removeView(top);
        addView(top, 0);
        resetCard(top);
        bindCard(top, cards.size() - 1);
        updateStack(true);
        animating = false;

        int startGeneration = generation;
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardVanish(vanishedIndex, type);
            // the listener may have called fillData, which already announced its first card
            if (startGeneration == generation && currentIndex < dataList.size()) {
                cardSwitchListener.onShow(currentIndex);
            }
        }
    }
}
