/*
 * Shows a one-column list of comic groups built in memory, hands it to ComicAdapter along with the
 * host activity's native ad loader, and opens a detail screen when an item is tapped. The
 * adapter's ads follow the fragment's lifecycle: paused in onPause, resumed in onResume, and
 * recycled in onDestroy, where the adapter and list references are also released.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lu4.tiaoqi.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.PrivacyPolicy.test.AdBaseAdapter;
import org.cocos2dx.javascript.PrivacyPolicy.test.ComicAdapter;
import org.cocos2dx.javascript.PrivacyPolicy.test.ComicDetailActivity;
import org.cocos2dx.javascript.PrivacyPolicy.test.HomeActivity;
import org.cocos2dx.javascript.PrivacyPolicy.test.ComicItem;
import org.cocos2dx.javascript.PrivacyPolicy.test.ComicGroup;

public class SecondFragment extends Fragment implements ComicAdapter.OnComicClickListener , AdBaseAdapter.RecycleListener {

    private RecyclerView recyclerView;
    private ComicAdapter comicAdapter;
    /**
     * Created with the fragment rather than the view, so each onCreateView call appends its six
     * groups to whatever this list already holds.
     */
    private List<ComicGroup<List<ComicItem>>> comicGroups = new ArrayList<>();

    @Override
    public void onComicClick(ComicItem item) {
        // The detail screen receives only the item's name, under the key comic_title.
        Intent intent = new Intent(getActivity(), ComicDetailActivity.class);
        intent.putExtra("comic_title", item.getName());
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);

        recyclerView = view.findViewById(R.id.recycler_view_comic);
        // Data for Comic
        List<ComicItem> comicItems = new ArrayList<>();
        comicItems.add(new ComicItem("R402", R.drawable._1));
        comicItems.add(new ComicItem("不堪一击", R.drawable._2));
        comicItems.add(new ComicItem("不幸的催眠", R.drawable._3));
        comicItems.add(new ComicItem("催眠", R.drawable._4));
        comicItems.add(new ComicItem("海怪狱卒", R.drawable._5));
        comicItems.add(new ComicItem("后宫开在离婚时", R.drawable._6));
        // Groups alternate between a filled group and an empty ComicGroup, three times over,
        // giving six groups in all; how an empty group is drawn is left to ComicAdapter.
        comicGroups.add(new ComicGroup<>(comicItems));
        comicGroups.add(new ComicGroup<>());
        List<ComicItem> comicItems2 = new ArrayList<>();
        comicItems2.add(new ComicItem("家教表姐", R.drawable._7));
        comicItems2.add(new ComicItem("老婆用连裤袜来治愈我", R.drawable._8));
        comicItems2.add(new ComicItem("联谊对象是肉食系警官", R.drawable._9));
        comicItems2.add(new ComicItem("女友的朋友", R.drawable._10));
        comicItems2.add(new ComicItem("女子中学生×人妻", R.drawable._11));
        comicItems2.add(new ComicItem("裙子下面是野兽", R.drawable._12));
        comicGroups.add(new ComicGroup<>(comicItems2));
        comicGroups.add(new ComicGroup<>());
        List<ComicItem> comicItems3 = new ArrayList<>();
        comicItems3.add(new ComicItem("我与魅魔姐姐", R.drawable._13));
        comicItems3.add(new ComicItem("霰草忍法帖", R.drawable._14));
        comicItems3.add(new ComicItem("与大姐姐快乐的时光霰草忍法帖", R.drawable._15));
        comicItems3.add(new ComicItem("欲求王", R.drawable._16));
        comicItems3.add(new ComicItem("足的陷阱", R.drawable._17));
        // Reuses the title and drawable of the fourth entry in the first group, so the same comic
        // appears twice in the list.
        comicItems3.add(new ComicItem("催眠", R.drawable._4));
        comicGroups.add(new ComicGroup<>(comicItems3));
        comicGroups.add(new ComicGroup<>());
        // Setup RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        comicAdapter = new ComicAdapter(comicGroups, this);
        // The cast requires the host to be HomeActivity; any other host throws ClassCastException
        // here, and requireActivity throws if the fragment is not attached.
        comicAdapter.setNativeLoader(((HomeActivity) requireActivity()).nativeLoader);
        recyclerView.setAdapter(comicAdapter);
        return view;
    }

    @Override
    public void onPause() {
        // The adapter is null before the view is created and after onDestroy, so the lifecycle
        // calls are skipped then.
        if (comicAdapter != null){
            comicAdapter.pauseAds();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (comicAdapter != null){
            comicAdapter.resumeAds();
        }
        super.onResume();
    }

    /**
     * Does nothing; ad cleanup for this screen happens in onDestroy.
     */
    @Override
    public void onRecycle() {
    }

    @Override
    public void onDestroy() {
        // Ads are recycled before the adapter is detached from the list, then both references are
        // dropped so the fragment no longer holds the view tree or the ads.
        if (comicAdapter != null){
            comicAdapter.recycleAds();
            comicAdapter = null;
        }
        if (recyclerView != null){
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        super.onDestroy();
    }
}
