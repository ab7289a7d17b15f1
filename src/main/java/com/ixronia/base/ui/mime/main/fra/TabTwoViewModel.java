/*
 * Loads document files from the device's MediaStore by file extension, off the main thread.
 * getDocumentData runs getFilesByType on an IO thread and publishes the result, or null on any
 * error, through the fileList LiveData that observers watch. The sort and filter LiveData fields
 * are public for observers to share; nothing in this class reads them.
 */
package com.ixronia.base.ui.mime.main.fra;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixronia.base.fileselect.SelectFile;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TabTwoViewModel extends AndroidViewModel {

    public MutableLiveData<Integer> sortType = new MutableLiveData<>();
    public MutableLiveData<String> filterName = new MutableLiveData<>();
    public MutableLiveData<String[]> filterFormat = new MutableLiveData<>();

    public MutableLiveData<List<File>> fileList = new MutableLiveData<>();

    public TabTwoViewModel(Application application) {
        super(application);
    }

    /**
     * Each call starts an independent load, so overlapping calls post in completion order and the
     * last to finish wins. A null in fileList signals failure, which is distinct from an empty
     * list meaning no matches.
     */
    public void getDocumentData(String[] type, Context context) {
        Observable
                .just(1)
                .map(new Function<Integer, List<File>>() {
                    @Override
                    public List<File> apply(Integer integer) throws Exception {
                        return getFilesByType(type, context);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<File> fileModels) {
                        // Runs on the main thread because of observeOn, and postValue hands the
                        // list to observers on the main thread.
                        fileList.postValue(fileModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        fileList.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs one query per extension and appends all matches in query order. For type {"pdf","docx"}
     * the patterns are %.pdf then %.docx, so /sdcard/a.pdf lands in the first batch. Repeating an
     * extension in type adds the same files twice, and an empty array gives an empty list.
     */
    private List<File> getFilesByType(String[] type, Context context) {
        List<File> files = new ArrayList<>();
        Uri fileUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA
        };
        Cursor cursor;
        for (int i = 0; i < type.length; i++) {
            // 按文件扩展名匹配
            String selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE ?)";
            // The extension is bound as a query argument rather than joined into the SQL. The
            // leading dot means a path ending in xdoc does not match the pattern for doc.
            String[] selectionArgs = new String[]{"%." + type[i]};
            cursor = context.getContentResolver().query(
                    fileUri,
                    projection,
                    selection,
                    selectionArgs,
                    null);
            // A null cursor skips the loop, so the 0 fallback is never used to read a row.
            int dataIndex = cursor != null ? cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA) : 0;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    File file = new File(path);
                    // Each row's path is turned into a SelectFile and then back into a File built
                    // from SelectFile's path.
                    SelectFile fileInfo = SelectFile.getFileInfoFromFile(file);
                    files.add(new File(fileInfo.getPath()));
                }
                cursor.close();
            }
        }
        return files;

    }
}
