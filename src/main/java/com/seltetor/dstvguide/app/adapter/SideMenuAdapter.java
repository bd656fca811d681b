/*
 * Backs the animated expandable side menu with a list of GroupItem entries. Each entry has a
 * string resource title and an optional list of ChildItem entries. A group row shows an expand
 * icon only when the group has children, and it gets a highlighted background when it is the group
 * set through setGroupSelected. The first time the find-and-watch group row is inflated, it
 * expands that group and stores a flag in default shared preferences, so this automatic expansion
 * happens only once.
 */
package com.seltetor.dstvguide.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetor.dstvguide.app.R;
import com.seltetor.dstvguide.app.views.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class SideMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Key of the flag, default true, that allows the one-time expansion.
     */
    private static final String PREF_OPEN_MENU = "true";
    private List<GroupItem> items;
    /**
     * Index of the highlighted group; it starts at 0, so the first group is highlighted until
     * setGroupSelected is called.
     */
    private int mGroupSelected;

    public static class ChildItem {
        public int childId;
        public String childMenuItem;

        public ChildItem(int childId, String menuItem) {
            this.childMenuItem = menuItem;
            this.childId = childId;
        }
    }

    public static class GroupItem {
        public int groupId;
        /**
         * A string resource id, passed to TextView.setText(int).
         */
        public int groupMenuName;
        public List<ChildItem> menuItems = new ArrayList<ChildItem>();

        public GroupItem(int groupId, int resId) {
            this.groupId = groupId;
            this.groupMenuName = resId;
        }
    }

    private Context mContext;
    private LayoutInflater mInflater;

    public SideMenuAdapter(Context context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setMenuData(List<GroupItem> data) {
        // Does not notify observers. Until this is called, items is null and getGroupCount reports
        // 0.
        this.items = data;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {

        ChildItem childItem = getChild(groupPosition, childPosition);
        ChildItemHolder holder;

        if (convertView == null) {
            holder = new ChildItemHolder();
            convertView = mInflater.inflate(R.layout.side_menu_list_item, parent, false);
            holder.childName = (TextView) convertView.findViewById(R.id.side_menu_list_item);
            convertView.setTag(holder);
        } else {
            // Recycled rows already hold their ChildItemHolder in the tag.
            holder = (ChildItemHolder) convertView.getTag();
        }
        holder.childName.setText(childItem.childMenuItem);

        return convertView;
    }

    static class ChildItemHolder {
        TextView childName;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Requires items to be set; a null list throws here.
        return items.get(groupPosition).menuItems.size();
    }

    @Override
    public int getGroupCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public SideMenuAdapter.ChildItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).menuItems.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids follow positions when the menu
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupItem groupItem = getGroup(groupPosition);
        GroupItemHolder holder;
        if (convertView == null) {
            holder = new GroupItemHolder();
            convertView = mInflater.inflate(R.layout.side_menu_group_item, parent, false);
            holder.groupName = (TextView) convertView.findViewById(R.id.side_menu_group_item_text);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.side_menu_expandable_icon);
            holder.groupContainer = (RelativeLayout) convertView.findViewById(R.id.group_container);
            // The parent must be an AnimatedExpandableListView, since expandGroup is called on it.
            AnimatedExpandableListView listView = (AnimatedExpandableListView) parent;
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            // Defaults to true, so the first check on a fresh install expands the group.
            Boolean isOpenMenuPref = pref.getBoolean(PREF_OPEN_MENU, true);

            // Runs only when a group row is first inflated, not when a recycled row is rebound.
            // Once the flag is stored as false, the group never expands automatically again.
            if (isOpenMenuPref&&groupItem.groupId==R.id.side_menu_find_and_watch) {
               listView.expandGroup(groupPosition);
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean(PREF_OPEN_MENU, false);
                edit.apply();
            }
            convertView.setTag(holder);

        } else {
            holder = (GroupItemHolder) convertView.getTag();
        }

        // Groups without children hide the expand icon.
        if (getRealChildrenCount(groupPosition) == 0)
            holder.expandIcon.setVisibility(View.GONE);
        else
            holder.expandIcon.setVisibility(View.VISIBLE);

        // The background is set on every bind so a recycled row does not keep another group's
        // highlight.
        if(groupPosition==mGroupSelected){
            holder.groupContainer.setBackgroundResource(R.drawable.selected_channel_drawable);
        }
        else
        {
            holder.groupContainer.setBackgroundResource(R.drawable.transparent);
        }
        holder.groupName.setText(groupItem.groupMenuName);

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }


    static class GroupItemHolder {
        TextView groupName;
        ImageView expandIcon;
        RelativeLayout groupContainer;
    }

    public void setGroupSelected(int groupSelected){
        mGroupSelected = groupSelected;
        // Redraws the group rows so the highlight moves to the new group.
        notifyDataSetChanged();
    }

}
