package com.obvaza.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvaza.R;
import com.obvaza.cards.CardDefinition;
import com.obvaza.graph.BaseCard;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.ViewTreeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Organizes cards into vertical columns
 *
 */
public class MultiColumnCardContainer extends LinearLayout{
	public static final String TAG = "MultiColumnCardContainer";
	
	/**
	 * Holds current card definitions
	 */
	List<CardDefinition> cardBuilders = new ArrayList<CardDefinition>(0);
	
	int columnCount;
	
	/**
	 * Containers to hold vertical columns
	 */
	List<LinearLayout> columns = new ArrayList<LinearLayout>();
	
	/**
	 * Runnable used to rebuild cards in new layout
	 */
	private Runnable relayoutTask = new MultiColumnLayoutRunnable(this);
	
	/**
	 * Both specs are UNSPECIFIED with size 0, so an unmeasured child measures to the height it
	 * wants.
	 */
	private static final int measureWidthSpec = 
			MeasureSpec.makeMeasureSpec(0, 0);
	private static final int measureHeightSpec = 
			MeasureSpec.makeMeasureSpec(0, 0);

	
	public MultiColumnCardContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		readAttributes(attrs);
	}

	public MultiColumnCardContainer(Context context) {
		super(context);
		
		readAttributes(null);
	}
	
	private void readAttributes(AttributeSet attrs){
		if(attrs != null){
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MultiColumnCardContainer);
			// Defaults to one column when the attribute is not set.
			columnCount = a.getInt(0, 0x01);
			a.recycle();
		}
		else{
			columnCount = 1;
		}
		
		
		setOrientation(HORIZONTAL);
		
		// Each column gets an equal share of the screen width, not the container width. For
		// example, 1080 px across 3 columns gives 360 px each.
		int width = (int)((double)BitmapUtils.getScreenWidth(getContext()) / columnCount);
		for(int i = 0; i < columnCount; i++){
			//columns will not be as tall as the container, and should push
			//content to the top
			LayoutParams lp = 
					new LayoutParams(width, LayoutParams.WRAP_CONTENT);
			LinearLayout column = new LinearLayout(getContext());
			column.setOrientation(LinearLayout.VERTICAL);
			column.setLayoutParams(lp);
			columns.add(column);
			
			addView(column);
		}
	}
	
	/**
	 * Adds new cards to container, removes missing ones and reorders them
	 */
	public void setCardBuilders(List<CardDefinition> cards){
		// New cards are matched against the previous cardBuilders, and removal starts from a copy
		// of it. The field must therefore keep the old list until the end of this method.
		List<CardDefinition> newCards = filterNewCards(cards);
		addCards(newCards);
		
		// New cards are found by key, but removal matches by CardDefinition.equals, because
		// List.remove is used.
		List<CardDefinition> removedCards = findRemovedCards(cards);
		removeCards(removedCards);
		
		//only reorder the cards if order has changed
		if(hasCardsChanged(cards)){
			reorderCards(cards);
		}
		
		cardBuilders = cards;
	}
	
	private boolean hasCardsChanged(List<CardDefinition> cards){
		// An empty previous list counts as unchanged, so the first call keeps the order in which
		// addCards placed the cards.
		if(this.cardBuilders.size() == 0){
			return false;
		}
		if(this.cardBuilders.size() != cards.size()){
			return true;
		}
		
		for(int i = 0; i < cardBuilders.size(); i++){
			// Keys are compared position by position. The same keys in the same order mean no
			// reorder is needed.
			if(!cardBuilders.get(i).getKey().equals(cards.get(i).getKey())){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns only cards that are new and should be added to the container
	 */
	private List<CardDefinition> filterNewCards(List<CardDefinition> cards){
		List<CardDefinition> newCards = new ArrayList<CardDefinition>();
		for(CardDefinition b : cards){
			if(!containsTag(b.getKey())){
				newCards.add(b);
			}
		}
		return newCards;
	}
	
	private List<CardDefinition> findRemovedCards(List<CardDefinition> cards){
		List<CardDefinition> removedCards = new ArrayList<CardDefinition>(cardBuilders);
		for(CardDefinition b : cards){
			removedCards.remove(b);
		}
		return removedCards;
	}
	
	/**
	 * Checks if any of the CardDefinitions in the container match the tag string that is
	 * passed in
	 * @param tag String to match
	 * @return True if any card has matching tag, False otherwise
	 */
	private boolean containsTag(String tag){
		for(CardDefinition b : cardBuilders){
			if(b.getKey().equals(tag)){
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Creates a card for each definition and adds it to a column
	 */
	protected void addCards(List<CardDefinition> cards){
		for(CardDefinition builder : cards){
			String tag = builder.getKey();
			//create card and add to container
			BaseCard card = builder.createView(getContext());
			// The key becomes the view tag, and removeCardByTag finds cards by it.
			card.setTag(tag);
			addToColumn(card, false);
		}
	}
	
	protected void removeCards(List<CardDefinition> cards){
		for(CardDefinition b : cards){
			removeCardByTag(b.getKey());
		}
	}
	
	/**
	 * With one column, cards always go into column 0. With more columns, each card goes to the
	 * column with the least total child height.
	 */
	protected void addToColumn(BaseCard card, boolean addToTop){
		ViewGroup container;
		if(columnCount > 1){
			container = columns.get(getShortestContainerIndex());
		}
		else{
			container = columns.get(0);
		}
		
		if(addToTop){
			container.addView(card, 0);
		}
		else{
			container.addView(card);
		}
	}
	
	protected void reorderCards(List<CardDefinition> builders){
		List<String> tags = new ArrayList<String>();
		for(CardDefinition b : builders){
			tags.add(b.getKey());
		}
		
		//take cards out of existing container
		List<BaseCard> cards = new ArrayList<BaseCard>();
		for(ViewGroup container : this.columns){
			int count = container.getChildCount();
			for(int i = 0; i < count; i++){
				// Every column child is cast to BaseCard, so only cards may be put into the
				// columns.
				BaseCard c = (BaseCard)container.getChildAt(i);
				cards.add(c);
			}
			// Columns are emptied before cards are re-added. A view that still has a parent cannot
			// be added again, and each sorted card must be placed afresh by the shortest-column
			// rule.
			container.removeAllViews();
		}
		
		CardTagComparator comparator = new CardTagComparator(this, tags);
		Collections.sort(cards, comparator);
		
		//add ordered cards to new container
		for(BaseCard c : cards){
			addToColumn(c, false);
		}
	}
	
	protected void removeCardByTag(String tag){
		for(ViewGroup container : this.columns){
			View view = container.findViewWithTag(tag);
			if(view != null){
				ViewTreeUtils.updateViews(view, false);
				container.removeView(view);
			}
		}
	}
	
	private int getShortestContainerIndex(){
		int shortestHeight = Integer.MAX_VALUE;
		int shortestIndex = 0;
		for(int i = 0; i < columns.size(); i++){
			ViewGroup container = columns.get(i);
			
			int containerHeight = 0;
			int count = container.getChildCount();
			for(int j = 0; j < count; j++){
				View childView = container.getChildAt(j);
				// A child that has not been laid out reports a height of 0, so it is measured here
				// to get its natural height.
				if(childView.getMeasuredHeight() <= 0){
					childView.measure(measureWidthSpec, measureHeightSpec);
				}
				containerHeight += childView.getMeasuredHeight();
			}
			
			// Strict less-than keeps the lowest index on ties, so empty columns fill from left to
			// right.
			if(containerHeight < shortestHeight){
				shortestHeight = containerHeight;
				shortestIndex = i;
			}
		}
		
		return shortestIndex;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		//reposition cards between multiple columns depending on current height
		if(columnCount > 1){
			// Cancelling the pending task before posting collapses a burst of size changes into
			// one relayout, 300 ms after the last change.
			this.removeCallbacks(relayoutTask);
			this.postDelayed(relayoutTask, 300);
		}
	}
}
