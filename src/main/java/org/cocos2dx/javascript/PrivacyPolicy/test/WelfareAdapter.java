/*
 * Turns a flat list of WelfareItem into adapter rows by wrapping each item in a ComicGroup and
 * following it with a group built with no data. It then binds normal rows as a title and a
 * Glide-loaded image. A tap on a row passes its item to OnWelfareClickListener. updateData
 * replaces the rows in place and refreshes the whole list.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lu4.tiaoqi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class WelfareAdapter extends AdBaseAdapter<WelfareItem> {

    private String tag = AdBaseAdapter.class.getSimpleName();
    private OnWelfareClickListener listener;

    private void onWelfareClick(WelfareItem data, View v) {
        if (listener != null) listener.onClick(data);
    }

    public interface OnWelfareClickListener {
        void onClick(WelfareItem welfareItem);
    }

    /**
     * items is a new list built by wrapItems, so the caller's list itself is not kept.
     */
    public WelfareAdapter(List<WelfareItem> welfareItems, OnWelfareClickListener listener) {
        this.listener = listener;
        this.items = wrapItems(welfareItems);
        adViews = new ConcurrentHashMap<>();
        adCache = new ArrayList<>(5);
    }

    private List<ComicGroup<WelfareItem>> wrapItems(List<WelfareItem> welfareItems) {
        List<ComicGroup<WelfareItem>> groups = new ArrayList<>();
        int i = 0;
        for (WelfareItem welfareItem : welfareItems) {
            groups.add(new ComicGroup<>(welfareItem));
            i ++;
            // i % 1 is 0 for every i, so an empty group follows each item: 3 items give 6 rows,
            // ordered item, empty, item, empty, item, empty.
            if (i % 1 == 0) {
                groups.add(new ComicGroup<>());
            }
        }
        return groups;
    }

    @Override
    void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WelfareViewHolder) {
            WelfareViewHolder vh = (WelfareViewHolder) holder;

            // The item is captured by the click lambda, so the listener set on a reused row
            // reports the current row's item.
            final WelfareItem item = items.get(position).data;

            // 设置标题
            vh.welfareTitle.setText(item.getTitle());

            // 使用 Glide 加载图片
            Glide.with(vh.itemView.getContext())
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.placeholder_image)   // 加载占位图
                    .into(vh.welfareImage);      // 设置目标视图

            // 设置点击事件
            vh.itemView.setOnClickListener(v -> onWelfareClick(item, v));
        }
    }

    static class WelfareViewHolder extends RecyclerView.ViewHolder {
        ImageView welfareImage;
        TextView welfareTitle;

        public WelfareViewHolder(@NonNull View itemView) {
            super(itemView);
            // 绑定控件
            welfareImage = itemView.findViewById(R.id.welfare_image);
            welfareTitle = itemView.findViewById(R.id.welfare_title);
        }
    }

    @NonNull
    @Override
    WelfareViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup) {
        // item_welfare must define welfare_image and welfare_title for WelfareViewHolder.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_welfare, viewGroup, false);
        return new WelfareViewHolder(view);
    }

    public void updateData(List<WelfareItem> feedList) {
        Log.d(tag, "updateData: list=" + feedList.size());
        // 更新列表
        items.clear();
        items.addAll(wrapItems(feedList)); // 提交新数据
        notifyDataSetChanged();
    }
}
