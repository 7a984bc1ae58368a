package com.elrebex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.ActionBar;

import com.elrebex.entity.GridViewInfo;
import com.elrebex.fragments.GridFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page at index i pairs with the action bar tab at the same index, since createTabs appends
 * both together.
 */
public class PagersAdapter extends FragmentPagerAdapter{
	private ActionBar actionbar;//the action bar
    private List<GridFragment> pages;

    /**
     * The given list is stored as is, so pages added through add also appear in the caller's list.
     */
    public PagersAdapter(FragmentManager fm, ActionBar actionbar, List<GridFragment> pages) {
        super(fm);
        this.pages = pages;
        this.actionbar = actionbar;
    }
    
    /**
     * Positions outside 0 to getCount()-1 are ignored without error.
     */
    public void addPageInfo(List<GridViewInfo> list , int position){
    	if(position >= 0 && position < getCount())
    		pages.get(position).addGridViewInfoList(list);
    }
   
    public void add(GridFragment fragment) {
        pages.add(fragment);
    }

    @Override
    public Fragment getItem(int location) {
        return pages.get(location);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
    
    /**
     * 
     * @param tabsTitle the list of tab title
     * @param tabListener the tab listener for the actionBar
     * 
     */
    public void createTabs(String[] tabsTitle, ActionBar.TabListener tabListener){
    	GridFragment gridViewFragment;
    	// Nothing is added when there is no action bar or no titles. The adapter is notified once,
    	// after all tabs exist.
    	if(actionbar != null && tabsTitle != null){
    		for(String itr : tabsTitle){
    			gridViewFragment = new GridFragment(itr, new ArrayList<GridViewInfo>());
    			add(gridViewFragment);	//creating a tab
    			//creating tabs
    			actionbar.addTab(actionbar.newTab().setText(itr).setTabListener(tabListener));
    		}
    		//notify the changes to adapter
        	notifyDataSetChanged();
    	}
    }
    /**
     * For creating the initial tabs within the Activity
     * @param tabsTitle the list of tab title
     * @param pageInfo the grid entries of each tab, by tab position
     * @param tabListener the tab listener for the actionBar
     */
    public void createTabs(String[] tabsTitle,List<List<GridViewInfo>> pageInfo, ActionBar.TabListener tabListener){
    	if(actionbar != null && tabsTitle != null){
    		for(int i = 0; i < tabsTitle.length; ++i){
    			// pageInfo must hold at least tabsTitle.length lists, or get(i) throws; entry i
    			// fills tab i.
    			GridFragment gridViewFragment = new GridFragment(tabsTitle[i], pageInfo.get(i));
    			add(gridViewFragment);	//creating a tab
    			//creating tabs
    			actionbar.addTab(actionbar.newTab().setText(tabsTitle[i]).setTabListener(tabListener));
    		}
    		//notify the changes to adapter
        	notifyDataSetChanged();
    	}
    }
}
