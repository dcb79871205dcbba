/*
 * Serves a RecyclerView list in which each ComicGroup row is either a normal entry, bound by a
 * subclass, or an ad row, marked by type 2 on the group. When an ad row binds and its group has no
 * ad yet, the group takes a NativeAd from the shared ATNative loader and the loader is asked for
 * another. The ad is then recorded in a capped eviction list and in a map of bound ads, and
 * rendered as an express template or a self-rendered view. Recycling a view pauses its ad and
 * drops it from the map but leaves it on the group for the next bind, while pauseAds and resumeAds
 * walk that map. setNativeLoader must be called before any ad row binds, and subclasses must
 * assign items, adCache and adViews, which this class never creates.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.lu4.tiaoqi.R;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告适配器基类，提供广告的创建、缓存、展示和销毁等通用功能。
 * 子类需要实现单类型条目的创建和绑定方法。
 *
 * @param <Data> 条目数据类型
 */
public abstract class AdBaseAdapter<Data> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 日志标签
    private String tag = AdBaseAdapter.class.getSimpleName();

    // 最大缓存广告数量
    final int maxCacheSize = 20;
    // 列表条目数据
    protected List<ComicGroup<Data>> items;

    // 广告加载器
    protected ATNative nativeLoader;

    /**
     * Groups that received a freshly fetched ad, oldest first; once the list holds more than
     * maxCacheSize, cacheAd destroys the ad at its front.
     */
    protected List<ComicGroup<Data>> adCache;
    /**
     * Ads currently bound to a holder, keyed by the decimal string of the ad's hashCode; pauseAds
     * and resumeAds iterate it, and onViewRecycled and a failed render drop entries.
     */
    protected ConcurrentHashMap<String, NativeAd> adViews;

    // 回收监听器
    protected RecycleListener callback;

    /**
     * 缓存新获取的广告，超过最大数量时销毁最早缓存的广告。
     *
     * @param newItem 插入或请求的广告对应的数据项
     * @param isNew   是否为新插入的广告
     */
    private void cacheAd(ComicGroup<Data> newItem, boolean isNew) {
        // 将新广告加入缓存
        if (isNew && newItem.nativeAd != null) {
            // Only a freshly fetched, non-null ad is appended, so re-binding a group that already
            // holds its ad does not add it twice.
            adCache.add(newItem);
        }

        // 超过最大缓存数量时清理广告
        if (adCache.size() > maxCacheSize) {
            // 清理最老的广告
            ComicGroup<Data> victim = adCache.get(0);
            // Example: with 20 cached, the 21st add makes the size 21, so the group at index 0
            // loses its ad, which is destroyed and set to null; binding that row later takes a new
            // ad from the loader. At most one entry is evicted per call.
            if (victim.nativeAd != null) {
                adCache.remove(0);
                Log.i(tag, "controlNativeAdCacheSize: Over Ad Size, Remove AD:" + victim.nativeAd.getAdInfo());
                victim.nativeAd.destory();
                victim.nativeAd = null;
            }
        }

    }

    /**
     * 绑定广告条目的 ViewHolder 布局和数据。
     */
    private void bindAdViewHolder(AdViewHolder holder, int position) {
        Log.i(tag, "onBindAdViewHolder");
        ComicGroup<Data> comicGroup = items.get(position);

        // 加载新广告对象
        boolean isNewRequest = false;
        // A group keeps its ad across recycling, so only a group that never had one, or lost it to
        // eviction, takes an ad from the loader; the null check further down covers the case where
        // the loader yields none.
        if (comicGroup.nativeAd == null) {
            // 获取广告
            comicGroup.nativeAd = nativeLoader.getNativeAd();
            isNewRequest = true;
        }

        // Each take triggers another request so the loader refills for the next ad row, even when
        // this take returned nothing.
        if (isNewRequest) {
            Log.i(tag, "start to request new ad object.");
            // 请求新广告
            nativeLoader.makeAdRequest();
        }

        // 缓存广告
        cacheAd(comicGroup, isNewRequest);

        // 尚未加载的广告数据
        if (comicGroup.nativeAd == null) {
            Log.i(tag, "onBindAdViewHolder: NativeAd is null, it would be gone now.");
            // With no ad the row is hidden and shrunk to 0 by 0 so it leaves no gap in the list.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
            holder.itemView.setLayoutParams(layoutParams);
            return;
        } else {
            Log.i(tag, "onBindAdViewHolder: NativeAd exist, start to render view.");
        }

        Log.i(tag, "onBindAdViewHolder: RenderAd: " + comicGroup.nativeAd.getAdInfo().toString());
        holder.itemView.setVisibility(View.VISIBLE);

        // 渲染广告
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Holders are reused between rows, so any earlier collapse to 0 by 0 is undone here: full
        // width, height from content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.itemView.setLayoutParams(layoutParams);

        // 居中显示
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER_HORIZONTAL;
        holder.adView.setLayoutParams(flp);

        // Stored on the holder so onViewRecycled can later find and pause this ad.
        holder.setAdData(comicGroup);

        // 广告渲染
        adViews.put(String.valueOf(comicGroup.nativeAd.hashCode()), comicGroup.nativeAd);
        // The ad is registered in adViews before rendering so the failure path in renderAd can
        // undo it with a matching remove.
        renderAd(comicGroup.nativeAd, holder, position);
    }

    /**
     * 创建广告条目的 ViewHolder。
     */
    private AdViewHolder createAdViewHolder(@NonNull ViewGroup parent) {
        Log.i(tag, "onCreateAdViewHolder: create adView");
        // attachToRoot is false because RecyclerView attaches the view itself; the layout must
        // contain ad_container with self_render_view inside it, as AdViewHolder looks them up
        // there.
        View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_list_ad_item, parent, false);
        return new AdViewHolder(adView);
    }

    /**
     * 渲染广告内容到 ViewHolder 中。
     *
     * @param ad       广告对象
     * @param holder   条目 ViewHolder
     * @param position 条目位置
     */
    private void renderAd(NativeAd ad, AdViewHolder holder, int position) {
        // 广告监听
        ad.setNativeEventListener(new ATNativeEventListener() {
            // These callbacks only log; none of them changes adapter state.
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                Log.i(tag, "native ad onAdImpressed--------\n" + entity.toString());
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                Log.i(tag, "native ad onAdClicked--------\n" + entity.toString());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                Log.i(tag, "native ad onAdVideoStart--------");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                Log.i(tag, "native ad onAdVideoEnd--------");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                Log.i(tag, "native ad onAdVideoProgress--------:" + progress);
            }
        });

        /**
         * 广告关闭按钮被点击时移除该条目
         */
        ad.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {

                // Removes the row where the holder is now; rows above may have gone since it was
                // bound.
                int current = holder.getAdapterPosition();
                Log.i(tag, "onAdCloseButtonClick: remove " + current);
                // 移除条目
                if (current != RecyclerView.NO_POSITION) {
                    // NO_POSITION means the holder is no longer tied to a row, so nothing is
                    // removed in that case.
                    removeItem(current);
                }
            }
        });

        // 具体广告渲染
        try {
            Log.i(tag, "native ad start to render ad------------- ");
            // Clears views left in this reused container by whatever ad it showed before.
            holder.adView.removeAllViews();
            ATNativePrepareInfo nativePrepareInfo = null;

            // Express ads draw their own template, so the self-render layout is hidden and prepare
            // gets null info; other ads have their material filled into selfRenderView by
            // AdRenderer, which is handed nativePrepareInfo before it reaches prepare.
            if (ad.isNativeExpress()) {
                // 渲染原生模板
                ad.renderAdContainer(holder.adView, null);
                holder.selfRenderView.setVisibility(View.GONE);
            } else {
                // 渲染自渲染
                nativePrepareInfo = new ATNativePrepareInfo();
                holder.selfRenderView.setVisibility(View.VISIBLE);

                // 将广告素材填充到自渲染布局
                AdRenderer.bindMaterial(holder.adView.getContext(), ad.getAdMaterial(), holder.selfRenderView, nativePrepareInfo);
                ad.renderAdContainer(holder.adView, holder.selfRenderView);
            }

            // 绑定广告视图与点击区域
            ad.prepare(holder.adView, nativePrepareInfo);

            // 恢复广告
            ad.onResume();
        } catch (Exception e) {
            // A failure anywhere in rendering is logged, the ad is no longer paused and resumed,
            // and the row is collapsed as one with no ad is.
            e.printStackTrace();
            // The two-argument remove drops the entry only if the key still maps to this same ad.
            adViews.remove(String.valueOf(ad.hashCode()), ad);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 回收所有广告，释放资源。
     */
    public void recycleAds() {
        // Destroys the ad of every group and drops the list, so getItemCount then returns 0 and
        // items stays null.
        if (items != null) {
            Log.i(tag, "Recycle Destory:" + items.size());
            for (ComicGroup<Data> item : items) {
                if (item.nativeAd != null) item.nativeAd.destory();
            }
            items.clear();
            items = null;
        }
        callback = null;
    }

    /**
     * 回收状态监听器
     */
    public interface RecycleListener {
        void onRecycle();
    }

    /**
     * 条目数量
     */
    @Override
    public int getItemCount() {
        // items is null after recycleAds, which is reported as an empty list.
        return items != null ? items.size() : 0;
    }


    /**
     * 获取条目类型
     *
     * @param position 条目位置
     * @return 条目类型标识
     */
    @Override
    public int getItemViewType(int position) {
        // Only a group whose type is 2 yields TYPE_AD (1); types 0, 1 or anything else yield
        // TYPE_NORMAL (0). The empty check runs before get.
        if (items.isEmpty()) {
            return TYPE_NORMAL;
        }

        ComicGroup<Data> group = items.get(position);
        // type 为 2 表示广告条目
        if (group.type != 2) {
            return TYPE_NORMAL;
        }
        // 广告类型
        return TYPE_AD;
    }

    /**
     * Pauses every ad in adViews; the ConcurrentHashMap value iterator does not throw if
     * onViewRecycled removes entries meanwhile.
     */
    public void pauseAds() {
        // 暂停广告
        Iterator<NativeAd> iterator = adViews.values().iterator();
        while (iterator.hasNext()) {
            NativeAd nativeAd = iterator.next();
            nativeAd.onPause();
            Log.i(tag, "Ad View onPause:" + nativeAd.toString());
        }
    }

    /**
     * Resumes only ads still in adViews; an ad dropped on recycling is resumed instead by renderAd
     * when its row binds again.
     */
    public void resumeAds() {
        // 继续广告
        Iterator<NativeAd> iterator = adViews.values().iterator();
        while (iterator.hasNext()) {
            NativeAd nativeAd = iterator.next();
            nativeAd.onResume();
            Log.i(tag, "Ad View onResume:" + nativeAd.toString());
        }
    }

    /**
     * Drops the row's group and reports a single removal, so every later row shifts up by one
     * position; the close-button listener calls it with the holder's current position.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    // notice: 移除指定位置的项，并通知适配器该项已被移除，适用于广告条目被用户点击了关闭广告入口的场景。

    private static final int TYPE_NORMAL = 0;
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder; any value other
     * than TYPE_AD creates a subclass holder.
     */
    private static final int TYPE_AD = 1;

    // 设置广告加载器
    public void setNativeLoader(ATNative loader) {
        this.nativeLoader = loader;
    }

    /**
     * 绑定条目数据到 ViewHolder。
     * <p>
     * 根据条目类型和位置进行渲染处理
     *
     * @param holder   条目 ViewHolder
     * @param position 条目位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (items.isEmpty()) {
            return;
        }

        // Normal rows go to the subclass; an ad row whose holder is not an AdViewHolder is left
        // unbound.
        if (getItemViewType(position) != TYPE_AD) {
            bindItemViewHolder(holder, position);
        } else {
            if (holder instanceof AdViewHolder) {
                Log.i(tag, "onBindViewHolder:" + holder);
                bindAdViewHolder((AdViewHolder) holder, position);
            }
        }
    }

    /**
     * 绑定普通条目数据到 ViewHolder
     */
    abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * 创建条目对应的 ViewHolder。
     * <p>
     * 根据条目类型创建普通或广告类型的 ViewHolder。
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) {
            return createItemViewHolder(parent);
        } else {
            return createAdViewHolder(parent);
        }

    }

    /**
     * 创建单类型条目的 ViewHolder
     */
    @NonNull
    abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent);


    /**
     * 当广告视图从 RecyclerView 回收时，暂停广告的展示。
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Pausing and unregistering here keeps off-screen ads out of pauseAds and resumeAds, while
        // leaving nativeAd on the group lets the next bind reuse it instead of taking a new one.
        super.onViewRecycled(holder);
        if (holder instanceof AdViewHolder) {
            Log.i(tag, "Ad View recycled:" + holder.getLayoutPosition() + "---holder:" + holder.toString());
            ComicGroup data = ((AdViewHolder) holder).adData;
            if (data != null && data.nativeAd != null) {
                adViews.remove(String.valueOf(data.nativeAd.hashCode()), data.nativeAd);
                data.nativeAd.onPause();
            }
        }
    }

    /**
     * 广告条目的 ViewHolder。
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        // 广告视图容器
        ATNativeView adView;
        // 自渲染视图
        View selfRenderView;

        // 对应的广告数据
        ComicGroup adData;

        AdViewHolder(@NonNull View itemView) {
            super(itemView);
            // selfRenderView is searched inside adView, so the layout must nest self_render_view
            // under ad_container.
            adView = itemView.findViewById(R.id.ad_container);
            selfRenderView = adView.findViewById(R.id.self_render_view);
        }

        protected void setAdData(ComicGroup adData) {
            this.adData = adData;
        }
    }
}
