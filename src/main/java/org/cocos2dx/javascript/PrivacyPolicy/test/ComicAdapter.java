/*
 * Binds rows that each carry a list of ComicItem into a six-slot layout, on top of the ad handling
 * inherited from AdBaseAdapter. The constructor takes the caller's list of groups as the adapter's
 * items and creates the ad map and eviction list that the base class needs. For each normal row,
 * slots one to six show entries 0 to 5 of the group's data. A null entry hides its slot, and a
 * present one shows its image and name and sends a tap to the OnComicClickListener.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lu4.tiaoqi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ComicAdapter extends AdBaseAdapter<List<ComicItem>> {

    private String tag = ComicAdapter.class.getSimpleName();

    private OnComicClickListener listener;

    /**
     * All six slot handlers do the same thing: hand the tapped item to the listener; with a null
     * listener a tap does nothing.
     */
    private void onSlot1Click(ComicItem data, View v) {
        if (listener != null) listener.onComicClick(data);
    }

    private void onSlot2Click(ComicItem data, View v) {
        if (listener != null) listener.onComicClick(data);
    }

    private void onSlot3Click(ComicItem data, View v) {
        if (listener != null) listener.onComicClick(data);
    }

    private void onSlot4Click(ComicItem data, View v) {
        if (listener != null) listener.onComicClick(data);
    }

    private void onSlot5Click(ComicItem data, View v) {
        if (listener != null) listener.onComicClick(data);
    }

    private void onSlot6Click(ComicItem data, View v) {
        if (listener != null) listener.onComicClick(data);
    }

    /**
     * Receives the ComicItem behind a tapped slot.
     */
    public interface OnComicClickListener {
        void onComicClick(ComicItem comicItem);
    }

    public ComicAdapter(List<ComicGroup<List<ComicItem>>> itemList, ComicAdapter.OnComicClickListener listener) {
        // The list is assigned as given, so removals through removeItem change the caller's list
        // too.
        this.items = itemList;
        this.listener = listener;
        adViews = new ConcurrentHashMap<>();
        // 5 is only the initial capacity; the base class caps this list at maxCacheSize.
        adCache = new ArrayList<>(5);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ROW = 1;

    @Override
    void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ComicViewHolder) {
            ComicViewHolder vh = (ComicViewHolder) holder;
            // 为每个 slot 设置数据
            List<ComicItem> comics = items.get(position).data;
            // 第一个 slot
            final ComicItem data1 = comics.get(0);
            // comics must hold at least six entries, since indexes 0 to 5 are read and a shorter
            // list throws IndexOutOfBoundsException. Each branch sets the visibility both ways
            // because holders are reused: a slot hidden for one row must be shown again for the
            // next.
            if (data1 != null) {
                vh.firstSlot.setVisibility(View.VISIBLE);
                vh.firstImage.setImageResource(data1.getImageResId());
                vh.firstName.setText(data1.getName());
                // The lambda captures data1, so the listener on a reused holder is replaced on
                // every bind and points at the current row's item.
                vh.firstSlot.setOnClickListener(view -> {
                    onSlot1Click(data1, view);
                });
            } else {
                vh.firstSlot.setVisibility(View.GONE);
            }
            // 第二个 slot
            final ComicItem data2 = comics.get(1);
            if (data2 != null) {
                vh.secondSlot.setVisibility(View.VISIBLE);
                vh.secondImage.setImageResource(data2.getImageResId());
                vh.secondName.setText(data2.getName());
                vh.secondSlot.setOnClickListener(view -> {
                    onSlot2Click(data2, view);
                });
            } else {
                vh.secondSlot.setVisibility(View.GONE);
            }

            // 第三个 slot
            final ComicItem data3 = comics.get(2);
            if (data3 != null) {
                vh.thirdSlot.setVisibility(View.VISIBLE);
                vh.thirdImage.setImageResource(data3.getImageResId());
                vh.thirdName.setText(data3.getName());
                vh.thirdSlot.setOnClickListener(view -> {
                    onSlot3Click(data3, view);
                });
            } else {
                vh.thirdSlot.setVisibility(View.GONE);
            }

            // 第四个 slot
            final ComicItem data4 = comics.get(3);
            if (data4 != null) {
                vh.fourthSlot.setVisibility(View.VISIBLE);
                vh.fourthImage.setImageResource(data4.getImageResId());
                vh.fourthName.setText(data4.getName());
                vh.fourthSlot.setOnClickListener(view -> {
                    onSlot4Click(data4, view);
                });
            } else {
                vh.fourthSlot.setVisibility(View.GONE);
            }

            // 第五个 slot
            final ComicItem data5 = comics.get(4);
            if (data5 != null) {
                vh.fifthSlot.setVisibility(View.VISIBLE);
                vh.fifthImage.setImageResource(data5.getImageResId());
                vh.fifthName.setText(data5.getName());
                vh.fifthSlot.setOnClickListener(view -> {
                    onSlot5Click(data5, view);
                });
            } else {
                vh.fifthSlot.setVisibility(View.GONE);
            }

            // 第六个 slot
            final ComicItem data6 = comics.get(5);
            // The sixth slot follows the same pattern; entry 5 must exist in the list even when it
            // is null.
            if (data6 != null) {
                vh.sixthSlot.setVisibility(View.VISIBLE);
                vh.sixthImage.setImageResource(data6.getImageResId());
                vh.sixthName.setText(data6.getName());
                vh.sixthSlot.setOnClickListener(view -> {
                    onSlot6Click(data6, view);
                });
            } else {
                vh.sixthSlot.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void removeItem(int position) {
        // Drops the group and reports one removal, so later positions shift down by one.
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holds the six slot containers and their image and name views, found once per inflated view
     * so that binding does no lookups.
     */
    static class ComicViewHolder extends RecyclerView.ViewHolder {
        LinearLayout firstSlot, secondSlot, thirdSlot, fourthSlot, fifthSlot, sixthSlot;
        ImageView firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage;
        TextView firstName, secondName, thirdName, fourthName, fifthName, sixthName;

        public ComicViewHolder(@NonNull View itemView) {
            super(itemView);
            // 初始化每个 slot 的引用
            firstSlot = itemView.findViewById(R.id.first);
            secondSlot = itemView.findViewById(R.id.second);
            thirdSlot = itemView.findViewById(R.id.third);
            fourthSlot = itemView.findViewById(R.id.fourth);
            fifthSlot = itemView.findViewById(R.id.fifth);
            sixthSlot = itemView.findViewById(R.id.sixth);

            firstImage = itemView.findViewById(R.id.first_image);
            firstName = itemView.findViewById(R.id.first_name);
            secondImage = itemView.findViewById(R.id.second_image);
            secondName = itemView.findViewById(R.id.second_name);
            thirdImage = itemView.findViewById(R.id.third_image);
            thirdName = itemView.findViewById(R.id.third_name);
            fourthImage = itemView.findViewById(R.id.fourth_image);
            fourthName = itemView.findViewById(R.id.fourth_name);
            fifthImage = itemView.findViewById(R.id.fifth_image);
            fifthName = itemView.findViewById(R.id.fifth_name);
            sixthImage = itemView.findViewById(R.id.sixth_image);
            sixthName = itemView.findViewById(R.id.sixth_name);
        }
    }

    @NonNull
    @Override
    ComicViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        // item_comic must define the ids first to sixth and their matching _image and _name views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comic, parent, false);
        return new ComicViewHolder(view);
    }


}
