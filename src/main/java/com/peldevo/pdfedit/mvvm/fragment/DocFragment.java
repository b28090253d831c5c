/*
 * Lists the stored DocFile records (state 1, newest modification first), opens a record on tap by
 * its type, and runs a selection mode whose on/off state is the visibility of the bottom tool bar.
 * Long press, the adapter's checkbox callback and taps while the bar is shown all edit
 * selectedFiles, the list that the delete, rename, export and share events later act on. Entering
 * and leaving selection posts "show_doc" MessageEvents on EventBus with payload 1 or 2. Incoming
 * events arrive through onEvent on the main thread, and "ref_file" or any finished edit ends in
 * loadDocs re-querying LitePal.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.bean.MessageEvent;
import com.peldevo.pdfedit.bean.PicFile;
import com.peldevo.pdfedit.databinding.FragmentDocBinding;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.activity.ImagesPreviewActivity;
import com.peldevo.pdfedit.mvvm.adapter.DocAdapter;
import com.peldevo.pdfedit.mvvm.base.BaseFragment;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.peldevo.pdfedit.view.ExportCommentPopup;
import com.lxj.xpopup.XPopup;

import dev.integration.app.kit.common.annotation.BindEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import soup.neumorphism.NeumorphCardView;

@BindEventBus
public class DocFragment extends BaseFragment<FragmentDocBinding> {
    public NeumorphCardView cancelButton, selectAllButton;
    public TextView selectAllText;
    public TextView selectedCountText;
    /**
     * Holds the checked records. Each add is guarded by contains, so a record is listed at most
     * once. The select-all, cancel, delete and reset paths replace or clear the whole list.
     */
    public List<DocFile> selectedFiles = new ArrayList<>();
    /**
     * Only the select-all button reads or flips this flag. Cancel, delete and resetSelection leave
     * it and the select-all label as they are.
     */
    public boolean allSelected = false;
    public LinearLayout emptyView;
    public DocAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ExportCommentPopup exportPopup;
    public LinearLayout bottomBar;

    /**
     * The argument Bundle is empty, and nothing in this class reads it.
     */
    public static DocFragment newInstance() {
        Bundle args = new Bundle();
        DocFragment fragment = new DocFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc;
    }

    @Override
    public void initView() {
        // The fields are bound to layout views with different ids, for example the cancel handler
        // goes on summaryCard and the count label is emptyText. All later code uses only the field
        // names.
        bottomBar = binding.toolsLayout;
        cancelButton = binding.summaryCard;
        selectAllButton = binding.headerCard;
        selectedCountText = binding.emptyText;
        selectAllText = binding.titleText;
        refreshLayout = binding.swipeRefresh;
        recyclerView = binding.recyclerView;
        emptyView = binding.filterLayout;

        // The adapter starts with an empty list, and loadDocs fills it at the end of initView.
        adapter = new DocAdapter(new ArrayList<>(), new DocAdapter.SelectionListener() {
            @Override
            public void onUnchecked(int position, DocFile file) {
                // Only the selection list and count change here. The noneClick flags and row
                // rendering are left untouched.
                selectedFiles.remove(file);
                selectedCountText.setText("已选择" + selectedFiles.size() + "个文件");
            }

            @Override
            public void onChecked(int position, DocFile file) {
                // The "show_doc" event with payload 1 is posted only when the bar goes from hidden to
                // visible, so it fires once per selection session.
                if (!bottomBar.isShown()) {
                    bottomBar.setVisibility(View.VISIBLE);
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setMessage("show_doc");
                    // Type 2 is set only for these four types. For any other type setType is never
                    // called.
                    if (ObjectUtils.equals(file.getType(), HomeEnum.TABLE_SCAN.getDescription())
                            || ObjectUtils.equals(file.getType(), HomeEnum.PIC_PDF.getDescription())
                            || ObjectUtils.equals(file.getType(), HomeEnum.TXT_PDF.getDescription())
                            || ObjectUtils.equals(file.getType(), HomeEnum.TABLE_PDF.getDescription()))
                        messageEvent.setType(2);
                    messageEvent.setDocFile(file);
                    messageEvent.setPayload(1);
                    EventBus.getDefault().post(messageEvent);
                }
                // Membership follows the file's own checked flag, so one callback serves both
                // checked and unchecked rows.
                if (file.isChecked()) {
                    if (!selectedFiles.contains(file)) {
                        selectedFiles.add(file);
                    }
                } else selectedFiles.remove(file);
                // Every row's noneClick flag may change, so the whole list is redrawn rather than
                // one position.
                adapter.getData().set(position, file);
                updateNoneClickable(adapter.getData(), file);
                adapter.notifyDataSetChanged();
                selectedCountText.setText("已选择" + selectedFiles.size() + "个文件");
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Rows marked noneClick ignore taps. With the bar shown a tap toggles selection, and
        // otherwise the row is opened by its type.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            DocFile file = (DocFile) baseAdapter.getData().get(position);
            if (file.isNoneClick()) return;
            if (bottomBar.isShown()) {
                if (file.isChecked()) {
                    selectedFiles.remove(file);
                    file.setChecked(false);
                } else {
                    file.setChecked(true);
                    if (!selectedFiles.contains(file)) {
                        selectedFiles.add(file);
                    }
                }
                adapter.getData().set(position, file);
                // After a toggle only the tapped row stays tappable, so further taps on other rows
                // return at the noneClick check.
                updateNoneClickable(adapter.getData(), file);
                adapter.notifyDataSetChanged();
                selectedCountText.setText("已选择" + selectedFiles.size() + "个文件");
            } else {
                try {
                    // Text-result rows fall into this empty branch. They are also the only type
                    // that long press refuses to select.
                    if (ObjectUtils.equals(file.getType(), HomeEnum.TEXT_GET.getDescription())) {
                        // Text results are not opened from this list
                    } else if (ObjectUtils.equals(file.getType(), HomeEnum.PDF_PIC.getDescription())) {
                        // Collects the PicFile rows whose mid column holds this record's id, for
                        // example id 7 queries mid = "7". Their paths go to the preview in query
                        // order.
                        List<PicFile> picFiles = LitePal.where("mid = ?", "" + file.getId()).find(PicFile.class);
                        ArrayList<String> pics = new ArrayList<>();
                        for (PicFile f : picFiles) {
                            pics.add(f.getPath());
                        }
                        getActivity().startActivity(ImagesPreviewActivity.newIntent(getActivity(), pics));
                    } else if (ObjectUtils.equals(file.getType(), HomeEnum.CARDID_SCAN.getDescription())
                            || ObjectUtils.equals(file.getType(), HomeEnum.WORD_SCAN.getDescription())) {
                        // These scan types preview a single image, the record's own path.
                        ArrayList<String> pics = new ArrayList<>();
                        pics.add(file.getPath());
                        getActivity().startActivity(ImagesPreviewActivity.newIntent(getActivity(), pics));
                    } else {
                        // Every other type opens ContentActivity with the fixed fragment key 40
                        // and the file path as key_url.
                        Intent intent = new Intent(getActivity(), ContentActivity.class);
                        intent.putExtra("key_fragment", 40);
                        intent.putExtra("key_url", file.getPath());
                        getActivity().startActivity(intent);
                    }
                } catch (ActivityNotFoundException exception) {
                    ToastUtils.showShort("未找到可以打开此类文件的应用");
                    exception.printStackTrace();
                }
            }
        });
        // Leaves selection mode. Payload 2 is posted, the selection is emptied, and every row is
        // unchecked.
        cancelButton.setOnClickListener(v -> {
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setMessage("show_doc");
            messageEvent.setPayload(2);
            EventBus.getDefault().post(messageEvent);
            selectedFiles.clear();
            selectedCountText.setText("已选择" + selectedFiles.size() + "个文件");
            bottomBar.setVisibility(View.GONE);
            List<DocFile> files = adapter.getData();
            for (DocFile f : files) {
                f.setChecked(false);
            }
            // The same list object is passed back so the adapter redraws with every checkbox
            // cleared.
            adapter.setNewData(files);
        });

        // Selecting all replaces selectedFiles with every adapter row, and deselecting empties it.
        // Neither branch posts show_doc, changes bar visibility or touches noneClick flags.
        selectAllButton.setOnClickListener(v -> {
            if (allSelected) {
                allSelected = !allSelected;
                List<DocFile> files = adapter.getData();
                for (DocFile f : files) {
                    f.setChecked(false);
                }
                selectedFiles.clear();
                selectAllText.setText("全选");
            } else {
                selectAllText.setText("全不选");
                allSelected = !allSelected;
                List<DocFile> files = adapter.getData();
                for (DocFile f : files) {
                    f.setChecked(true);
                }
                selectedFiles.clear();
                selectedFiles.addAll(files);
            }
            adapter.notifyDataSetChanged();
            selectedCountText.setText("已选择" + selectedFiles.size() + "个文件");
        });
        binding.listHeader.setOnClickListener(v -> {
            // Consumes clicks without any action
        });
        // Starts selection only while the bar is hidden and the row is not a text result.
        // Returning true in every case consumes the long press, so no tap follows it.
        adapter.setOnItemLongClickListener((baseAdapter, view, position) -> {
            DocFile file = (DocFile) baseAdapter.getData().get(position);
            if (!bottomBar.isShown() && !file.getType().equals(HomeEnum.TEXT_GET.getDescription())) {
                file.setChecked(true);
                if (!selectedFiles.contains(file)) {
                    selectedFiles.add(file);
                }
                adapter.getData().set(position, file);
                updateNoneClickable(adapter.getData(), file);
                adapter.notifyDataSetChanged();
                // The bar is made visible before the payload-1 event is posted. Once shown, later
                // long presses skip this block and taps handle the toggling.
                bottomBar.setVisibility(View.VISIBLE);
                selectedCountText.setText("已选择" + selectedFiles.size() + "个文件");
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessage("show_doc");
                if (ObjectUtils.equals(file.getType(), HomeEnum.TABLE_SCAN.getDescription())
                        || ObjectUtils.equals(file.getType(), HomeEnum.PIC_PDF.getDescription())
                        || ObjectUtils.equals(file.getType(), HomeEnum.TXT_PDF.getDescription())
                        || ObjectUtils.equals(file.getType(), HomeEnum.TABLE_PDF.getDescription()))
                    messageEvent.setType(2);
                messageEvent.setPayload(1);
                messageEvent.setDocFile(file);
                EventBus.getDefault().post(messageEvent);
                VibrateUtils.vibrate(20);
            }
            return true;
        });

        // Runs after the adapter and refresh layout are assigned, since loadDocs uses both.
        loadDocs();
        refreshLayout.setOnRefreshListener(() -> {
            loadDocs();
        });
    }

    /**
     * Hides the bar, empties the selection and reloads from the database. Unlike cancel, it posts
     * no show_doc event.
     */
    public void resetSelection() {
        VibrateUtils.vibrate(20);
        bottomBar.setVisibility(View.GONE);
        selectedFiles.clear();
        selectedCountText.setText("已选择" + selectedFiles.size() + "个文件");
        loadDocs();
    }

    /**
     * The target stays clickable and every other row is blocked. With rows A, B, C and target B, A
     * and C get noneClick true and B gets false. Matching uses ObjectUtils.equals, which defers to
     * DocFile.equals.
     */
    public void updateNoneClickable(List<DocFile> files, DocFile targetFile) {
        for (DocFile file : files) {
            if (ObjectUtils.equals(targetFile, file)) file.setNoneClick(false);
            else file.setNoneClick(true);
        }
    }

    /**
     * When the query is empty only the visibility swaps and the adapter keeps its previous rows.
     * The refresh spinner is stopped on both paths.
     */
    public void loadDocs() {
        List<DocFile> files = LitePal.where("state = 1")
                .order("modify_time desc").find(DocFile.class);
        if (ObjectUtils.isEmpty(files)) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setNewData(files);
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Delivered on the main thread because every branch touches views or shows a popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("ref_file")) {
            loadDocs();
        } else if (ObjectUtils.equals(messageEvent.getMessage(), "del_doc")) {
            // The dialog is destroyed on dismiss, and the cancel action is null, so cancelling
            // changes nothing.
            XPopup.Builder popupDialog = new XPopup.Builder(getContext());
            popupDialog.isDestroyOnDismiss(true);
            popupDialog.asConfirm("温馨提示", "是否确定删除文档？", "取消", "确定", () -> {
                // Each selected DocFile is deleted from LitePal. Afterwards payload 2 is posted to end
                // selection mode, and the list is reloaded so deleted rows disappear.
                if (ObjectUtils.isNotEmpty(selectedFiles)) {
                    for (DocFile selectedFile : selectedFiles) {
                        selectedFile.delete();
                    }
                }
                bottomBar.setVisibility(View.GONE);
                MessageEvent showDocEvent = new MessageEvent();
                showDocEvent.setMessage("show_doc");
                showDocEvent.setPayload(2);
                EventBus.getDefault().post(showDocEvent);
                selectedFiles.clear();
                ToastUtils.showLong("删除成功");
                loadDocs();
            }, null, true).show();
        } else if (ObjectUtils.equals(messageEvent.getMessage(), "rename_doc")) {
            // Renaming acts only on the first selected record, and with nothing selected the event
            // is ignored.
            if (ObjectUtils.isEmpty(selectedFiles)) return;
            DocFile file = selectedFiles.get(0);
            XPopup.Builder popupDialog = new XPopup.Builder(getContext());
            popupDialog.isDestroyOnDismiss(true);
            popupDialog.autoOpenSoftInput(Boolean.TRUE);
            popupDialog.asInputConfirm("重命名", file.getName(), null, "请输入名称", text -> {
                // An empty name is refused with a toast, and the record keeps its old name.
                if (ObjectUtils.isEmpty(text)) {
                    ToastUtils.showLong("请输入名称");
                    return;
                }
                file.setName(text);
                // Writes the new name to the row with this id. Payload 2 is posted next, but this
                // branch does not clear selectedFiles or hide the bar.
                file.update(file.getId());
                MessageEvent showDocEvent = new MessageEvent();
                showDocEvent.setMessage("show_doc");
                showDocEvent.setPayload(2);
                EventBus.getDefault().post(showDocEvent);
                loadDocs();
            }).show();
        } else if (ObjectUtils.equals(messageEvent.getMessage(), "export_doc")) {
            // The export popup is built from the current selection, and a new one is created on
            // every event.
            exportPopup = new ExportCommentPopup(getContext(), selectedFiles);
            XPopup.Builder popupDialog = new XPopup.Builder(getContext());
            popupDialog.moveUpToKeyboard(Boolean.FALSE);
            popupDialog.isDestroyOnDismiss(true);
            popupDialog.asCustom(exportPopup);
            exportPopup.show();
        } else if (ObjectUtils.equals(messageEvent.getMessage(), "share_doc")) {
            // Shares the first selected record's path. Context is the field inherited from
            // BaseFragment.
            CommonUtils.shareFileAndFolder(context, selectedFiles.get(0).getPath());
        }
    }
}
