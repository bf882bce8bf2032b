package com.talteno.xcomic;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteno.xcomic.Adapter.AllDataAdapter;
import com.talteno.xcomic.Adapter.Blog;
import com.talteno.xcomic.Adapter.JSONResponse;
import com.talteno.xcomic.Adapter.RequestInterface;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Full list of the books at the "link" extra, narrowed by the "tag" extra when it is not empty. The
 * other full lists extend it with their own layout and adapter.
 */
public class AllXComic extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());

        title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, span()));

        // A bad link from the database leaves the list empty.
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getIntent().getStringExtra("link"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RequestInterface request = retrofit.create(RequestInterface.class);
            request.getJSON().enqueue(new Callback<JSONResponse>() {
                @Override
                public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                    // An error status comes with no body; the list then stays empty.
                    if (response.body() == null) return;
                    recyclerView.setAdapter(adapter(response.body()));
                }

                @Override
                public void onFailure(Call<JSONResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }

    protected int layout() {
        return R.layout.all_list;
    }

    protected int span() {
        return 3;
    }

    protected RecyclerView.Adapter adapter(JSONResponse jsonResponse) {
        ArrayList<Blog> data = new ArrayList<>(Arrays.asList(jsonResponse.getAllbook()));
        AllDataAdapter adapter = new AllDataAdapter(data, this, R.layout.tri_book_item, data.size());
        String tag = getIntent().getStringExtra("tag");
        if (tag != null && !tag.isEmpty()) {
            adapter.getFilter().filter(tag);
        }
        return adapter;
    }
}
