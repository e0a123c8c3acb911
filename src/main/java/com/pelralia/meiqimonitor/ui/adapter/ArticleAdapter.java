/*
 * Binds each ArticleResponse to an item_article row. The title and publish date fill two text
 * views and show "-" when empty. The image name is appended to a fixed upload base path and loaded
 * with Glide, using the article icon as both placeholder and error image. The row's content view
 * is registered for child clicks, so taps reach the adapter's item-child click listener rather
 * than the plain item click.
 */
package com.pelralia.meiqimonitor.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.response.ArticleResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<ArticleResponse, ArticleViewHolder> {

    public ArticleAdapter(@Nullable List<ArticleResponse> data) {
        super(R.layout.item_article, data);
        init();
    }

    private void init() {
    }

    @Override
    protected void convert(ArticleViewHolder holder, ArticleResponse data) {
        // The image field is appended as it stands, with no check. When the resulting address does
        // not load, Glide shows the error drawable set below.
        String imgUrl = "https://files.vendor.example/UploadedFile/" + data.getImage();
        String title = data.getTitle();
        // The date is formatted as year-month-day. If the formatter yields an empty string, the
        // row shows "-" instead.
        String time = FormatUtil.dateToStr(data.getPublishTime(), "yyyy-MM-dd");
        ImageView imageView = holder.itemView.findViewById(R.id.iv_icon);

        holder.setText(R.id.message_title, TextUtils.isEmpty(title) ? "-" : title);
        holder.setText(R.id.message_date, TextUtils.isEmpty(time) ? "-" : time);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_action_article)
                .error(R.drawable.ic_action_article);
        Glide.with(MApplication.getInstance()).load(imgUrl).apply(options).into(imageView);
        holder.addOnClickListener(R.id.content);
    }
}
