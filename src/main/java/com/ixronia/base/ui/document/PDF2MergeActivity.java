/*
 * Collects images picked from the album into a grid and merges them into one PDF, one page per
 * image, in the "merge" folder. Picks append to a paths list that both the adapter and merge read.
 * Merging goes through DocumentListActivity.save, so it runs on an io thread and reports the saved
 * path or a failure.
 */
package com.ixronia.base.ui.document;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityPdf2MergeBinding;
import com.ixronia.base.databinding.ItemPdf2mergeImgBinding;
import com.ixronia.base.utils.GlideEngine;
import com.ixronia.base.utils.VTBStringUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Merges images picked from the album into one PDF, one page per image, in the "merge" folder.
 */
public class PDF2MergeActivity extends WrapperBaseActivity<ActivityPdf2MergeBinding, BasePresenter> {

    /**
     * The list only grows. Every pick appends to it, and nothing here clears it.
     */
    private final List<String> paths = new ArrayList<>();
    private BaseRecylerAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_pdf2_merge);
    }

    @Override
    public void initView() {
        initToolBar("图片转PDF");
        binding.recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BaseRecylerAdapter<String>(mContext, paths, R.layout.item_pdf2merge_img) {
            @Override
            protected void onBind(BaseRecylerViewHolder holder, int position, String item) {
                // The item binding sets the path variable and executes pending bindings at once,
                // so the row is correct before it is drawn. Glide loads the file into the image
                // view.
                ItemPdf2mergeImgBinding itemBinding = DataBindingUtil.bind(holder.itemView);
                itemBinding.setImgMergeFileEntity(item);
                itemBinding.executePendingBindings();
                Glide.with(mContext).load(item).into(itemBinding.ivImg);
            }
        };
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        // This sets the layout's click variable, so views wired through android:onClick call
        // onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Up to 9 images can be chosen per pick. Since picks append, the total can exceed
                // 9, and the same image may appear twice.
                EasyPhotos.createAlbum(this, false, false, new GlideEngine())
                        .setCount(9)
                        .setFileProviderAuthority(getPackageName() + ".fileprovider")
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                for (Photo photo : photos) {
                                    paths.add(photo.path);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.tv_merge:
                // Merging with no images would only produce an empty document, so it is refused
                // here.
                if (paths.isEmpty()) {
                    ToastUtils.showShort("请先添加图片");
                    return;
                }
                DocumentListActivity.save(this, binding.tvResult, this::merge, "合并失败");
                break;
        }
    }

    private String merge() throws IOException {
        // The file is named by the current time in milliseconds, so merges made at different
        // moments do not overwrite each other.
        String path = VTBStringUtils.getBaseFilePath(this, "merge") + "/" + System.currentTimeMillis() + ".pdf";
        try (PDDocument doc = new PDDocument()) {
            for (String p : paths) {
                Bitmap bitmap = BitmapFactory.decodeFile(p);
                PDImageXObject image = LosslessFactory.createFromImage(doc, bitmap);
                // The bitmap is recycled once its pixels are encoded into the document.
                bitmap.recycle();
                // The page size in points equals the image size in pixels, so a 1080×1920 image
                // gives a 1080×1920 page. Drawing at 0,0 at the default size fills it.
                PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.drawImage(image, 0, 0);
                }
            }
            // The document is saved before the try block closes it. The path returned is the one
            // save then shows.
            doc.save(path);
        }
        return path;
    }
}
