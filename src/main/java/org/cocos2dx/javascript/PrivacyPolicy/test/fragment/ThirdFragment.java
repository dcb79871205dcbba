/*
 * Fetches a JSON list on an AsyncTask, parses it into WelfareItem objects and feeds them to
 * WelfareAdapter, which also gets the host's native ad loader. Before the request the progress bar
 * is shown and the list hidden. On a non-empty result the adapter is updated and the list shown;
 * otherwise a toast appears. The task's UI-thread callbacks read the view fields set in
 * onCreateView.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lu4.tiaoqi.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.PrivacyPolicy.test.HomeActivity;
import org.cocos2dx.javascript.PrivacyPolicy.test.WelfareAdapter;
import org.cocos2dx.javascript.PrivacyPolicy.test.WelfareItem;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the welfare list from PIC_LIST_URL, or the pic.list.url setting when given, each time the
 * view is created. A click opens the item's url in an external app.
 */
public class ThirdFragment extends Fragment implements WelfareAdapter.OnWelfareClickListener {

    private RecyclerView recyclerView;
    private WelfareAdapter welfareAdapter;
    private List<WelfareItem> welfareItems;
    private ProgressBar progressBar; // 加载时显示的进度条

    // API 地址
    private static final String PIC_LIST_URL = "https://pics.example/api/getlistpic";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third, container, false);

        // 初始化 RecyclerView
        recyclerView = view.findViewById(R.id.recycler_view_welfare);
        progressBar = view.findViewById(R.id.progress_bar); // 初始化进度条
        // The adapter starts with this empty list; results reach it later through updateData, not
        // by filling this list.
        welfareItems = new ArrayList<>();

        // 设置 GridLayoutManager，这里设置为 1 列，以模拟 ListView 的样式
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // 初始化 Adapter
        welfareAdapter = new WelfareAdapter(welfareItems, this);
        // The cast requires the host to be HomeActivity; any other host throws ClassCastException.
        welfareAdapter.setNativeLoader(((HomeActivity) requireActivity()).nativeLoader);
        recyclerView.setAdapter(welfareAdapter);

        // 启动异步任务来获取数据
        new FetchWelfareTask().execute(System.getProperty("pic.list.url", PIC_LIST_URL));

        return view;
    }

    @Override
    public void onClick(WelfareItem item) {
        // 当条目被点击时，使用系统浏览器打开链接
        try {
            // Any exception, for example when no activity can handle the link, is swallowed, so
            // the tap then does nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    // 异步任务类，用于在后台线程执行网络请求和 JSON 解析
    private class FetchWelfareTask extends AsyncTask<String, Void, List<WelfareItem>> {

        @Override
        protected List<WelfareItem> doInBackground(String... strings) {
            // Only the first argument is read; the single execute call passes exactly one.
            String urlString = strings[0];
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            List<WelfareItem> itemList = new ArrayList<>(); // 初始化 itemList

            try {
                // 1. 创建 URL 对象
                URL url = new URL(urlString);

                // 2. 打开连接
                urlConnection = (HttpURLConnection) url.openConnection();

                // 3. 设置请求方法并连接
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // 4. 读取响应内容
                InputStream inputStream = urlConnection.getInputStream();
                if (inputStream == null) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder buffer = new StringBuilder();
                String line;
                // readLine strips line endings, so each line gets a newline back; the text is only
                // parsed as JSON, where these breaks count as whitespace.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                // An empty body, like a null stream, returns null so onPostExecute reports failure
                // without trying to parse.
                if (buffer.length() == 0) {
                    return null;
                }

                String jsonResponse = buffer.toString();
                Log.d("WelfareFragment", "JSON Response: " + jsonResponse);

                // 5. 解析 JSON 数据
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // A code other than 200 raises no error: the loop is skipped and an empty list is
                // returned, which onPostExecute treats like a failure. For example, {"code":500}
                // yields an empty list and the toast.
                if (jsonObject.getInt("code") == 200) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");

                    // 6. 填充数据到 List
                    for (int i = 0; i < dataArray.length(); i++) {
                        // getJSONObject and getString throw when an entry or its title, image or
                        // url field is missing; the catch then returns null, discarding items
                        // already parsed.
                        JSONObject itemObject = dataArray.getJSONObject(i);
                        String title = itemObject.getString("title");
                        String imageUrl = itemObject.getString("image");
                        String actionUrl = itemObject.getString("url");
                        itemList.add(new WelfareItem(title, imageUrl, actionUrl));
                    }
                }

            } catch (Exception e) {
                Log.e("WelfareFragment", "Error fetching data: " + e.getMessage(), e);
                return null;
            } finally {

                // Runs on every path, including the early returns, so the connection is released
                // and the reader closed whenever they were opened.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        Log.e("WelfareFragment", "Error closing reader: " + e.getMessage(), e);
                    }
                }
            }
            return itemList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 在开始加载时显示进度条，并隐藏列表
            progressBar.setVisibility(View.VISIBLE);
            // The list stays hidden after a failure; only a non-empty result makes it visible
            // again.
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(List<WelfareItem> items) {
            super.onPostExecute(items);
            // 数据加载完成，隐藏进度条
            progressBar.setVisibility(View.GONE);
            // A null result (an exception, a null stream or an empty body) and an empty one (no
            // entries or a code other than 200) both take the failure branch.
            if (items != null && !items.isEmpty()) {
                welfareAdapter.updateData(items);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // A screen left before the fetch ended has no context to show the toast in.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "数据加载失败或无数据", Toast.LENGTH_SHORT).show();
                }
                Log.d("WelfareFragment", "No data fetched or error occurred.");
            }
        }
    }
}
