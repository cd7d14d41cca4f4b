/*
 * Renders PoemBean rows for a ListView, each as the platform's checked list item showing the
 * title, with the check taken from isRead. The list is held by reference, and refreshData swaps it
 * and tells the attached view to redraw.
 */
package com.melderen.laozi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.melderen.laozi.bean.PoemBean;

import java.util.ArrayList;

/**
 * One row a chapter: its title, checked once it has been read.
 */
public class PoemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PoemBean> list;

    public PoemAdapter(Context context, ArrayList<PoemBean> list) {
        this.context = context;
        this.list = list;
    }

    public void refreshData(ArrayList<PoemBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the bean's database id, so item-click callbacks receive the chapter id
        // rather than the position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; inflating with attachToRoot false applies the
        // parent's layout params without adding the view to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(list.get(position).getTitle());
        // Set on every call because a recycled row still carries the check of the chapter it
        // showed before.
        textView.setChecked(list.get(position).isRead());
        return textView;
    }
}
