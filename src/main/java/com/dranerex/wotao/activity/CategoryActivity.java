/*
 * Shows two drag-enabled category grids: the full category list and the user's selected top
 * categories, each loaded by its own POST request when the screen is created. Tapping an item in
 * either grid stores its page address in the shared mainUrl field, opens the web activity and
 * closes this screen. Dropping a dragged full-list item over the top grid replaces the selected
 * entry in the column under the drop point, found by comparing the touch x coordinate with three
 * boundaries derived from the screen width. After a replacement, a logged-in user's new selection
 * is posted back as a comma-separated id list.
 */
package com.dranerex.wotao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dranerex.wotao.R;
import com.dranerex.wotao.bean.CategoryBean;
import com.dranerex.wotao.bean.CategoryBean1;
import com.dranerex.wotao.url.MyUrl;
import com.dranerex.wotao.utils.GetHttp;
import com.dranerex.wotao.utils.PublicStaticData;
import com.dranerex.wotao.view.CircleImageView;
import com.dranerex.wotao.view.DragGridView;
import com.dranerex.wotao.view.DragGridView1;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity {
    private DragGridView dragGridView;
    private DragGridView1 gv;
    /**
     * Every category from CATEGORY; it backs dragGridView and is the source of each dragged item.
     */
    private List<CategoryBean> list = new ArrayList<CategoryBean>();
    /**
     * The user's selected top categories from TOP_CATEGORY; it backs gv and is rewritten in place
     * by each drop.
     */
    private List<CategoryBean> list1 = new ArrayList<CategoryBean>();
    private MyAdapter adapter;
    private MyAdapter1 adapter1;
    private View v;
    /**
     * Scratch list that deleteItem uses to rebuild list1 with the dropped item in its column.
     */
    private List<CategoryBean> MList = new ArrayList<>();
    /**
     * Column (0–3) of the last drop. It persists between drops, so an x coordinate lying exactly
     * on a boundary, or not positive, reuses the previous column.
     */
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This works only after super.onCreate, which installs the base layout and finds the
        // container that setView fills.
        setView(R.layout.activity_category);
        getMyTitle().setText("分类");

        initView();
        initData();
        getData();
    }

    /**
     * Loads the top selection, sending userid only when it is non-empty. On code 0, list1 is
     * replaced and the redraw goes through handler.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        if (!PublicStaticData.userId.isEmpty()) {
            params.addBodyParameter("userid", PublicStaticData.userId);
        }
        GetHttp.getHttp().send(HttpRequest.HttpMethod.POST, MyUrl.TOP_CATEGORY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("sdsad", "" + result);
                try {
                    CategoryBean1 zh = JSONObject.parseObject(result, CategoryBean1.class);
                    if (zh.getCode() == 0) {
                        list1.clear();
                        list1.addAll(zh.getData());
                        handler.sendEmptyMessage(0);
                    } else {
                        // A non-zero code shows the server's own message and leaves list1
                        // unchanged.
                        show("" + zh.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception from parsing or reading the result, such as a malformed body,
                    // ends in the same toast as a network failure.
                    show("获取分类失败，请检查网络连接~~~");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("sdsad", msg);

                show("获取分类失败，请检查网络连接~~~");
            }
        });
    }

    private int width;

    private void initView() {
        v = findViewById(R.id.v);
        // toTop is recomputed on every layout pass as the marker's top plus the base layout's
        // height, so it follows later layout changes.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                PublicStaticData.toTop = v.getTop() + getrl_height();
            }
        });
        dragGridView = (DragGridView) findViewById(R.id.dragGridView);
        gv = (DragGridView1) findViewById(R.id.gv);
        adapter = new MyAdapter();
        adapter1 = new MyAdapter1();
        dragGridView.setAdapter(adapter);
        // Drop-column boundaries for the four-column top grid are the quarter, half and
        // three-quarter widths less 20 px. For a 1080 px display they are 250, 520 and 790.
        width = getWindowManager().getDefaultDisplay().getWidth();
        one = (width / 4) - 20;
        two = (width / 2) - 20;
        three = ((width * 3) / 4) - 20;
        gv.setAdapter(adapter1);
        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), MainWebActivity.class);
                // Both grids navigate the same way: the item's url is appended to MAIN and passed
                // through PublicStaticData rather than the intent, and then this screen finishes.
                PublicStaticData.mainUrl = MyUrl.MAIN + list.get(position).getUrl();
                startActivity(intent);
                finish();
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), MainWebActivity.class);
                PublicStaticData.mainUrl = MyUrl.MAIN + list1.get(position).getUrl();
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Loads the full list with no parameters. Unlike getData, a non-zero code shows the generic
     * failure toast, and the adapter is redrawn directly rather than through handler.
     */
    private void initData() {
        GetHttp.getHttp().send(HttpRequest.HttpMethod.POST, MyUrl.CATEGORY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("获取成功", "" + responseInfo.result);
                String result = responseInfo.result;
                try {
                    CategoryBean1 zh = JSONObject.parseObject(result, CategoryBean1.class);
                    if (zh.getCode() == 0) {
                        list.clear();
                        list.addAll(zh.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        show("获取分类失败，请检查网络连接~~~");
                    }
                } catch (Exception e) {
                    show("获取分类失败，请检查网络连接~~~");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                show("获取分类失败，请检查网络连接~~~");
            }
        });
    }


    /**
     * Adapter for the full list. It also receives DragGridView's drag callbacks, deciding which
     * items may be dragged and applying drops to list1.
     */
    private class MyAdapter extends BaseAdapter implements DragGridView.DragGridBaseAdapter {
        /**
         * Position drawn invisible while its item is being dragged; -1 hides nothing.
         */
        public int mHidePosition = -1;
        private int[] colors = new int[]{android.R.color.holo_red_light,
                android.R.color.holo_blue_light, android.R.color.holo_orange_light};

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and tagged with its holder once, and later
            // reuses read the holder back from the tag.
            MyHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
                holder = MyHolder.create(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }

            holder.mTextView.setText(list.get(position).getName());

            // Images come from BIT_URL plus the item's img_url, loaded through the shared bitmap
            // helper.
            GetHttp.bitmapUtils(CategoryActivity.this).display(holder.mImageView, MyUrl.BIT_URL + list.get(position).getImg_url());
            // Visibility and alpha are set on every bind, because a recycled row may still carry
            // state set for another position.
            if (position == mHidePosition) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
            convertView.setAlpha(1f);
            return convertView;
        }

        @Override
        public void reorderItems(int oldPosition, int newPosition) {

        }

        // True if the touched category is already among the first four selected ones
        @Override
        public boolean onItemTouched(int position) {
            // Only the first four entries of list1 are compared. An index past its end throws and
            // returns false, so with three selected entries all three are compared before that
            // happens.
            for (int i = 0; i < 4; i++) {
                try {
                    if (list.get(position).getId().equals(list1.get(i).getId())) {
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }

        /**
         * Hides the given position and redraws so the dragged item leaves a gap; passing -1 makes
         * every row visible again.
         */
        @Override
        public void setHideItem(int hidePosition) {
            this.mHidePosition = hidePosition;
            notifyDataSetChanged();
        }

        @Override
        public void deleteItem(int deletePosition, int rawX) {
            // Maps the drop's raw x to a column. With a width of 1080, a rawX of 600 lies between
            // two (520) and three (790), so flag becomes 2.
            if (rawX > 0 && rawX < one) {
                flag = 0;
            } else if (rawX > one && rawX < two) {
                flag = 1;
            } else if (rawX > two && rawX < three) {
                flag = 2;
            } else if (rawX > three) {
                flag = 3;
            }
            // A column past the selected row's entries has no slot to take, so the drop is ignored.
            if (list != null && deletePosition < list.size() && flag < list1.size()) {
                if (list1 != null) {
                    // The dropped item is appended and the entry in the drop column is removed,
                    // which leaves the new item at the end until the loop below moves it. With
                    // list1 [A,B,C,D] and X dropped in column 1, these two lines give [A,C,D,X].
                    list1.add(list.get(deletePosition));
                    list1.remove(flag);
                }
                MList.clear();
                // The loop walks the entries before the appended one and copies them into MList.
                // It inserts the appended item before index flag, or after index 2 for column 3.
                // Continuing the example: i=0 adds A, i=1 adds X then C, and i=2 adds D, giving
                // [A,X,C,D].
                for (int i = 0; i < list1.size() - 1; i++) {
                    if (flag == 0) {
                        if (i == 0) {
                            MList.add(list1.get(list1.size() - 1));
                        }
                        MList.add(list1.get(i));
                    } else if (flag == 1) {
                        if (i == flag) {
                            MList.add(list1.get(list1.size() - 1));
                        }
                        MList.add(list1.get(i));
                    } else if (flag == 2) {
                        if (i == flag) {
                            MList.add(list1.get(list1.size() - 1));
                        }
                        MList.add(list1.get(i));
                    } else if (flag == 3) {
                        MList.add(list1.get(i));
                        if (i == 2) {
                            MList.add(list1.get(list1.size() - 1));
                        }
                    }
                    // On the last iteration list1 is replaced by MList. With four entries its size
                    // stays 4, so the check below still matches the last index and posts the
                    // selection once, and only for a logged-in user.
                    if (i == list1.size() - 2) {
                        list1.clear();
                        list1.addAll(MList);
                    }
                    // adapter1 is notified on every iteration; the final notification comes after
                    // list1 has been replaced.
                    adapter1.notifyDataSetChanged();
                    if (i == list1.size() - 2 && !PublicStaticData.userId.isEmpty()) {
                        edit();
                    }
                }
            }
        }
    }


    /**
     * Adapter for the selected grid, which draws list1 with white labels. Its drag callbacks leave
     * list1 and the hidden position unchanged.
     */
    private class MyAdapter1 extends BaseAdapter implements DragGridView1.DragGridBaseAdapter {
        public int mHidePosition = -1;
        private int[] colors = new int[]{android.R.color.holo_red_light,
                android.R.color.holo_blue_light, android.R.color.holo_orange_light};

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return list1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
                holder = MyHolder.create(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            holder.mTextView.setText(list1.get(position).getName());
            holder.mTextView.setTextColor(Color.WHITE);
            GetHttp.bitmapUtils(CategoryActivity.this).display(holder.mImageView, MyUrl.BIT_URL + list1.get(position).getImg_url());
            if (position == mHidePosition) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public void reorderItems(int oldPosition, int newPosition) {

        }

        @Override
        public void setHideItem(int hidePosition) {

        }

        @Override
        public void deleteItem(int deletePosition) {

        }
    }

    /**
     * Drop-column boundaries in pixels, set in initView from the screen width.
     */
    private int one;
    private int two;
    private int three;

    /**
     * Created with the activity, so it runs on the thread that built it. It ignores the message
     * contents and only redraws the selected grid, which is how getData's callback refreshes it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("re", "" + list1);
            adapter1.notifyDataSetChanged();
        }
    };

    /**
     * Joins the ids of list1 in order with commas (ids 3, 7, 12 and 5 give "3,7,12,5") and posts
     * them together with the user id.
     */
    private void edit() {
        String cat_id = "";
        for (int i = 0; i < list1.size(); i++) {
            if (cat_id.isEmpty()) {
                cat_id = cat_id + list1.get(i).getId();
            } else {
                cat_id = cat_id + "," + list1.get(i).getId();
            }
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("cat_id", cat_id);
        params.addBodyParameter("userid", PublicStaticData.userId);
        GetHttp.getHttp().send(HttpRequest.HttpMethod.POST, MyUrl.EDIT_CATEGORY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("设置成功dsadsa", "" + responseInfo.result);
                // Success only raises the shared Refresh flag and does not check the response
                // code. A failure is only logged and leaves the flag as it was.
                PublicStaticData.Refresh = true;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("设置失败", msg);
            }
        });
    }


    /**
     * Caches the image and label views of one adapter_item row so that getView skips the lookups
     * on reuse; both adapters use it.
     */
    private static class MyHolder {

        public TextView mTextView;
        public CircleImageView mImageView;

        public MyHolder(CircleImageView iv_adapter_item_image, TextView textView) {
            mImageView = iv_adapter_item_image;
            mTextView = textView;
        }

        public static MyHolder create(View rootView) {
            CircleImageView iv_adapter_item_image = (CircleImageView) rootView.findViewById(R.id.iv_adapter_item_image);
            TextView textView = (TextView) rootView.findViewById(R.id.text);
            return new MyHolder(iv_adapter_item_image, textView);
        }

    }
}
