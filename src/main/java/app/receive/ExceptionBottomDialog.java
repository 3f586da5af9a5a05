/*
 * Collects an exception report for one received item in a bottom sheet: a problem type chosen from
 * a spinner, an optional note, and one or more images. Images come from two fixed slots in a
 * horizontal list. The picker slot asks for storage permission and then starts a file picker,
 * whose result comes back through onActivityResult under request code 3. The camera slot hands off
 * to the fragment tagged ITEM_RECEIVE_FRAGMENT_TAG, and addImageFile appends a file from outside.
 * On confirm the answers go to the ItemCallbacks hooks and then to the result listener, which must
 * be set before the user taps; cancel passes null to that listener.
 */
package app.receive;

import adapter.AutoCompleteStringAdapter;
import adapter.UploadImageAdapter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.util.KeyboardUtils;
import app.warehouse.ImageSlotModel;
import app.warehouse.ItemCallbacks;
import app.warehouse.ItemsModel;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.imageview.ShapeableImageView;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import androidx.core.content.ContextCompat;

import filepicker.FilePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class ExceptionBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {

  private ShapeableImageView itemIcon;
  private TextView itemNameText;
  private AppCompatSpinner problemSpinner;
  private EditText itemNameInput;
  private RecyclerView imageList;
  private Button confirmButton;
  private ImageView cancelIcon;

  private ItemsModel item;
  private Activity activity;

  /**
   * Told of the outcome: the report's item on confirm, null on cancel. It is cleared in
   * onDestroyView.
   */
  private OnItemReturnedListener resultListener;
  /**
   * The caller's hooks for the report's answers; none set, they go nowhere.
   */
  private ItemCallbacks callback = new ItemCallbacks();
  private ArrayList<String> problemOptions;
  private ImageLoader imageLoader;
  /**
   * Slot list shared with the adapter. It starts with the camera slot (-1) and the picker slot
   * (0), and picked images are appended after them in order.
   */
  private ArrayList<ImageSlotModel> images = null;
  private UploadImageAdapter imageAdapter = null;

  /**
   * Stays null until the user picks a real option, and confirm checks for that; the hint entry
   * never sets it.
   */
  private String selectedProblem = null;

  public ExceptionBottomDialog() {
  }

  /**
   * The item is set directly on the instance, not in arguments, so a sheet rebuilt by the
   * framework through the empty constructor has no item and onViewCreated dismisses it.
   */
  public static ExceptionBottomDialog newInstance(ItemsModel item) {
    ExceptionBottomDialog dialog = new ExceptionBottomDialog();
    dialog.item = item;
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Expanding on show makes the whole sheet visible at once, rather than leaving it in the
    // partly open state a bottom sheet starts in.
    if (getDialog() != null) {
      getDialog().setOnShowListener(dialog -> expandSheet(dialog));
    }

    View view = inflater.inflate(R.layout.add_product_exception, container, false);
    itemIcon = view.findViewById(R.id.itemIcon);
    itemNameText = view.findViewById(R.id.itemName);
    confirmButton = view.findViewById(R.id.confirmButton);
    cancelIcon = view.findViewById(R.id.cancelIcon);
    problemSpinner = view.findViewById(R.id.problemTypeSelector);
    itemNameInput = view.findViewById(R.id.itemNameText);
    imageList = view.findViewById(R.id.imageList);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the listener with the view means no answer reaches the caller after the sheet's
    // view is gone.
    resultListener = null;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request code 2 matches requestStoragePermission. The picker opens only when both results are
    // present and read, then write, are each granted, in the order they were requested; a denial
    // does nothing further.
    if (requestCode == 2 && permissions.length > 1 && grantResults.length > 1) {
      if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if (permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
          openFilePicker();
        }
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (item == null) {
      dismiss();
      return;
    }
    if (getActivity() != null) {
      activity = getActivity();
      imageLoader = new ImageLoader((FragmentActivity) activity);
      imageLoader.loadUrl(item.getProduct().getCode(), itemIcon);
      itemNameText.setText(item.getProduct().getName());
      imageList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }
    // Fixed slots: -1 opens the camera, 0 opens the file picker
    images = new ArrayList<>();
    images.add(new ImageSlotModel(-1));
    images.add(new ImageSlotModel(0));
    // The adapter holds this same list, so each later add or remove here is followed by the
    // matching notify call.
    imageAdapter = new UploadImageAdapter(images, activity);
    imageList.setAdapter(imageAdapter);
    imageAdapter.setListener((slot, view1) -> onImageAction(slot, view1));
    setupProblemSpinner();
    confirmButton.setOnClickListener(this);
    cancelIcon.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.confirmButton) {
      if (selectedProblem == null) {
         KeyboardUtils.showToast(activity, "Select problem", Toast.LENGTH_SHORT);
      } else if (images.size() == 2) {
        KeyboardUtils.showToast(activity, "Select Issue image", Toast.LENGTH_SHORT);
      } else {
        // The answers are handed over in a fixed order: count 0, the spinner position as the
        // total, the trimmed note, the item, and then the images.
        callback.onCount(0);
        callback.onTotal(problemSpinner.getSelectedItemPosition());
        callback.onText(itemNameInput.getText().toString().trim());
        callback.onItem(item);
        // Removes index 0, the camera slot, before the list is passed on; this changes the same
        // list the adapter shows, just before the sheet closes.
        images.remove(0);
        callback.onImages(images);
        resultListener.onItemReturned(item);
        dismiss();
      }
    } else if (id == R.id.cancelIcon) {
      // Cancel reports null, so the caller can tell it apart from a confirmed item.
      resultListener.onItemReturned(null);
      dismiss();
    }
  }

  /**
   * Looks up the Material sheet container inside the dialog; if there is none, the state is left
   * as it is.
   */
  private static void expandSheet(DialogInterface dialog) {
    BottomSheetDialog d = (BottomSheetDialog) dialog;
    View sheet = d.findViewById(R.id.design_bottom_sheet);
    if (sheet != null) {
      BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  private void onImageAction(ImageSlotModel model, View view) {
    // Slot id 0 is the picker slot and -1 is the camera slot; any other id is a picked image.
    if (model.getSlotImageId() == 0) {
      requestStoragePermission();
    } else if (model.getSlotImageId() == -1) {
      // Camera capture is handled by the parent fragment found by tag, and if that fragment is not
      // attached the tap is ignored. The cast assumes the host activity is a MainView.
      ItemReceiveParentFragment fragment = (ItemReceiveParentFragment) ((MainView) activity).getSupportFragmentManager().findFragmentByTag("ITEM_RECEIVE_FRAGMENT_TAG");
      if (fragment != null) {
        fragment.requestCameraPermission(false);
      }
    } else {
      // A picked image is removed only when the tapped view is its remove icon. indexOf finds its
      // current position, because earlier removals shift the indices.
      if (view.getId() == R.id.removeIcon) {
        int index = images.indexOf(model);
        if (index != -1) {
          images.remove(index);
          imageAdapter.notifyItemRemoved(index);
        }
      }
    }
  }

  private void requestStoragePermission() {
    String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Both permissions must already be granted to skip the system prompt; otherwise the answer
    // arrives in onRequestPermissionsResult under code 2.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      openFilePicker();
    } else {
      requestPermissions(perms, 2);
    }
  }

  private void openFilePicker() {
    // The picker's root is the shared external storage, while it opens in the app's own external
    // files folder.
    String mPath = Environment.getExternalStorageDirectory().toString();
    File appDir = activity.getExternalFilesDir(null);
    String imagesDir = appDir.toString();
    Log.w("ActionBottomDialog", "openFilePicker: " + imagesDir);
    File dir = new File(imagesDir);
    // If the folder is missing and cannot be created, the picker is not shown and nothing is
    // reported.
    if (!dir.exists()) {
      if (!dir.mkdirs()) {
        return;
      }
    }

    // The result returns to onActivityResult as request code 3. Only names ending in lowercase
    // .jpg, .jpeg or .png are listed, since the pattern is case-sensitive.
    new FilePicker()
        .withActivity(activity)
        .withCloseMenu(true)
        .withFilter(Pattern.compile(".*\\.(jpg|jpeg|png)$"))
        .withPath(imagesDir)
        .withRootPath(mPath)
        .withHiddenFiles(false)
        .withFilterDirectories(false)
        .withTitle("Select Image")
        .withRequestCode(3)
        .start();
  }

  private void setupProblemSpinner() {
    problemOptions = new ArrayList<>(Arrays.asList("Product already opened", "Items damaged", "Product is different from requirement"));
    // Last entry is the hint; it is hidden from the drop-down list
    problemOptions.add("Select Problem");
    // Reporting one less than the list size keeps the hint out of the drop-down. With four entries
    // getCount is 3, so only positions 0 to 2 are offered.
    AutoCompleteStringAdapter adapter = new AutoCompleteStringAdapter(activity, R.layout.drop_down_list_text_view, problemOptions) {
      @Override
      public int getCount() {
        return problemOptions.size() - 1;
      }
    };
    problemSpinner.setAdapter(adapter);
    problemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Selecting the hint position (3 here) is ignored, so selectedProblem is left as it was.
        if (problemOptions.size() - 1 != pos) {
          selectedProblem = problemOptions.get(pos);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Starting on the hint shows Select Problem in the closed spinner. The resulting
    // onItemSelected call carries the hint position, so selectedProblem stays null.
    int index = problemOptions.size() - 1;
    problemSpinner.setSelection(index);
  }

  /**
   * Replaces the default hooks; it must be called before confirm for the answers to reach the
   * caller.
   */
  public void setCallback(ItemCallbacks callback) {
    this.callback = callback;
  }

  public void setResultListener(OnItemReturnedListener resultListener) {
    this.resultListener = resultListener;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 3) {
        if (data != null) {
          // Takes the path the picker puts under result_file_path and keeps it in string form.
          Uri uri = Uri.parse(data.getStringExtra("result_file_path"));
          // The new slot id is one past the last entry's id: with slots -1 and 0 the first image
          // gets 1 and the next gets 2. Removing the last image lets the next one reuse its id.
          ImageSlotModel model = new ImageSlotModel(images.get(images.size() - 1).getSlotImageId() + 1, uri.toString());
          images.add(model);
          imageAdapter.notifyItemInserted(images.size() - 1);
        }
      }
    }
  }

  /**
   * Appends an image using the same id rule as onActivityResult, and a null file is ignored. It
   * must be called after onViewCreated, when the slot list and the adapter exist.
   */
  public void addImageFile(File file) {
    if (file != null) {
      ImageSlotModel model = new ImageSlotModel(images.get(images.size() - 1).getSlotImageId() + 1, file.getAbsolutePath());
      images.add(model);
      imageAdapter.notifyItemInserted(images.size() - 1);
    }
  }

  public interface OnItemReturnedListener {
    void onItemReturned(ItemsModel items);
  }
}
