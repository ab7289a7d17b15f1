/*
 * Lists documents of one source format, chosen by functionType, and converts the tapped file. The
 * view model's fileList LiveData refills a shared list that the adapter shows. A tap runs the
 * conversion through save, which works on an io thread under a loading dialog and reports the
 * saved path on the main thread. PDF2MergeActivity reuses save for its own work.
 */
package com.ixronia.base.ui.document;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityDocumentListBinding;
import com.ixronia.base.ui.mime.main.fra.TabTwoViewModel;
import com.ixronia.base.utils.VTBStringUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import officestub.OfficeConverter;

/**
 * Lists the documents of the source format of functionType and converts the picked one into the
 * "convert" output folder: 1-3 PDF to docx/xlsx/pptx, 4 PDF to page images, 7-9 office to PDF.
 */
public class DocumentListActivity extends WrapperBaseActivity<ActivityDocumentListBinding, BasePresenter> {

    /**
     * Indexed by functionType, so 8 gives "Excel转PDF". Indexes 0, 5 and 6 have empty titles.
     */
    private static final String[] TITLES = {"", "PDF转Word", "PDF转Excel", "PDF转PPT", "PDF转图片", "", "", "Word转PDF", "Excel转PDF", "PPT转PDF"};

    /**
     * The adapter reads this same list object, so the observer changes its contents in place
     * instead of replacing it.
     */
    private final List<File> files = new ArrayList<>();
    private BaseRecylerAdapter<File> adapter;
    private int functionType;

    public static void goDocumentListActivity(Context context, int functionType) {
        Intent intent = new Intent(context, DocumentListActivity.class);
        intent.putExtra("functionType", functionType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_document_list);
    }

    @Override
    public void initView() {
        // If the extra is missing, type 1 (PDF to Word) is used.
        functionType = getIntent().getIntExtra("functionType", 1);
        initToolBar(TITLES[functionType]);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecylerAdapter<File>(mContext, files, R.layout.item_file) {
            @Override
            protected void onBind(BaseRecylerViewHolder holder, int position, File item) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_path, item.getPath());
            }
        };
        binding.recycler.setAdapter(adapter);
        TabTwoViewModel viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(TabTwoViewModel.class);
        // A null list counts as empty, and an empty list shows the tvEmpty view.
        viewModel.fileList.observe(this, list -> {
            files.clear();
            if (list != null) {
                files.addAll(list);
            }
            adapter.notifyDataSetChanged();
            binding.tvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Types above 6 pick doc, xls or ppt at functionType - 7 and search for both the old and
        // the x extension; 8 searches xls and xlsx. All other types search for pdf.
        String ext = functionType > 6 ? new String[]{"doc", "xls", "ppt"}[functionType - 7] : null;
        viewModel.getDocumentData(ext == null ? new String[]{"pdf"} : new String[]{ext, ext + "x"}, this);
    }

    @Override
    public void bindEvent() {
        adapter.setOnItemClickLitener((view, position, data) -> save(this, binding.tvResult, () -> convertFile((File) data), "转换失败"));
    }

    @Override
    public void onClickCallback(View v) {
    }

    /** Runs work (pdfbox ready) off the main thread under the loading dialog, then says where it saved, or toasts fail. */
    static void save(BaseActivity<?, ?> a, TextView result, Callable<String> work, String fail) {
        a.showLoadingDialog();
        // pdfbox is set up on the calling thread before any work that may use it on the io thread
        // starts.
        PDFBoxResourceLoader.init(a.getApplicationContext());
        // The work runs on the io scheduler and the result is observed on the main thread, so the
        // dialog and the TextView are only touched there. Both outcomes hide the dialog.
        Observable.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    a.hideLoadingDialog();
                    result.setText("已保存到：" + path);
                    ToastUtils.showShort("已保存到：" + path);
                }, e -> {
                    a.hideLoadingDialog();
                    ToastUtils.showShort(fail);
                });
    }

    private String convertFile(File file) throws IOException {
        String dir = VTBStringUtils.getBaseFilePath(this, "convert");
        String name = file.getName();
        // The name is cut at the last dot, so report.v2.pdf becomes report.v2. A name with no dot
        // makes substring throw, and save reports that as a failure.
        name = name.substring(0, name.lastIndexOf('.'));
        if (functionType > 6) {
            return OfficeConverter.toPdf(file, new File(dir, name + ".pdf")).getPath();
        }
        if (functionType < 4) {
            // Types 1 to 3 pick the extension at functionType - 1, so 2 writes name.xlsx.
            return OfficeConverter.fromPdf(file, new File(dir, name + "." + new String[]{"docx", "xlsx", "pptx"}[functionType - 1])).getPath();
        }
        // Types 4 to 6 reach this point. Pages are written into a folder named after the file.
        File out = new File(dir, name);
        out.mkdirs();
        try (PDDocument doc = PDDocument.load(file)) {
            PDFRenderer renderer = new PDFRenderer(doc);
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                // The page is rendered at 96 dpi, a scale of 96/72 from PDF points.
                Bitmap bitmap = renderer.renderImageWithDPI(i, 96);
                try (FileOutputStream fos = new FileOutputStream(new File(out, (i + 1) + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                // Each bitmap is recycled after writing, so only one page's pixels are held at a
                // time. Files are named 1.png, 2.png and so on in page order.
                bitmap.recycle();
            }
        }
        return out.getPath();
    }
}
