/*
 * Maps this module's data-binding layouts to their binding classes and translates between layout
 * resource ids, root-view tag strings and binding variable names. A layout resource id is first
 * turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, and the single-view
 * getDataBinder switches on that constant to build the matching binding after checking the root
 * view's tag. getLayoutId runs the other way, from a tag string back to a resource id, through the
 * InnerLayoutIdLookup table. convertBrIdToString reads names from the InnerBrLookup table, and
 * collectDependencies returns the mappers of other modules so lookups can also reach layouts this
 * class does not list. The three tables must stay in step: each layout needs a constant, an entry
 * in the sparse lookup, a switch case and a tag entry.
 */
package com.ixronia.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixronia.base.databinding.ActivityBankDetailsBindingImpl;
import com.ixronia.base.databinding.ActivityCameraBindingImpl;
import com.ixronia.base.databinding.ActivityCameraHpBindingImpl;
import com.ixronia.base.databinding.ActivityCarLoansBindingImpl;
import com.ixronia.base.databinding.ActivityConvertBindingImpl;
import com.ixronia.base.databinding.ActivityConvertSucceedBindingImpl;
import com.ixronia.base.databinding.ActivityDocumentListBindingImpl;
import com.ixronia.base.databinding.ActivityDocumentPageSizeBindingImpl;
import com.ixronia.base.databinding.ActivityDocumentPreviewBindingImpl;
import com.ixronia.base.databinding.ActivityFraMainThreeBindingImpl;
import com.ixronia.base.databinding.ActivityInstallmentBindingImpl;
import com.ixronia.base.databinding.ActivityLauncherBindingImpl;
import com.ixronia.base.databinding.ActivityMainBindingImpl;
import com.ixronia.base.databinding.ActivityMakeBindingImpl;
import com.ixronia.base.databinding.ActivityPdf2MergeBindingImpl;
import com.ixronia.base.databinding.ActivityPdf2SplitBindingImpl;
import com.ixronia.base.databinding.ActivityPdfDecryptBindingImpl;
import com.ixronia.base.databinding.ActivityPdfEncryptBindingImpl;
import com.ixronia.base.databinding.ActivityPdfWatermarkBindingImpl;
import com.ixronia.base.databinding.ActivityPrepareBindingImpl;
import com.ixronia.base.databinding.ActivityRecordingTranslateBindingImpl;
import com.ixronia.base.databinding.ActivityRevenueTaxBindingImpl;
import com.ixronia.base.databinding.ActivitySizeBindingImpl;
import com.ixronia.base.databinding.ActivitySizeexplainBindingImpl;
import com.ixronia.base.databinding.ActivityTextShowBindingImpl;
import com.ixronia.base.databinding.ActivityToTextBindingImpl;
import com.ixronia.base.databinding.ActivityVoiceTranslateBindingImpl;
import com.ixronia.base.databinding.ActivityYearAwardBindingImpl;
import com.ixronia.base.databinding.DialogDeleteFileBindingImpl;
import com.ixronia.base.databinding.DialogInputpasswordBindingImpl;
import com.ixronia.base.databinding.DialogPictureSelectorBindingImpl;
import com.ixronia.base.databinding.DialogRenameBindingImpl;
import com.ixronia.base.databinding.FraMainMyBindingImpl;
import com.ixronia.base.databinding.FraMainOneBindingImpl;
import com.ixronia.base.databinding.FraMainTwoBindingImpl;
import com.ixronia.base.databinding.IncludeTitlebarBindingImpl;
import com.ixronia.base.databinding.IncludeTitlebarFilenameBindingImpl;
import com.ixronia.base.databinding.ItemClickAddBindingImpl;
import com.ixronia.base.databinding.ItemFileBindingImpl;
import com.ixronia.base.databinding.ItemFileSimpleBindingImpl;
import com.ixronia.base.databinding.ItemPdf2mergeImgBindingImpl;
import com.ixronia.base.databinding.ItemPdf2mergePdfBindingImpl;
import com.ixronia.base.databinding.ItemPdfPageBindingImpl;
import com.ixronia.base.databinding.PopupwindowFilterBindingImpl;
import com.ixronia.base.databinding.PopupwindowSortBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static and filled once in static initializers, so any
 * number of instances share the same data and behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids for the 45 layouts run from 1 to 45 with no gaps and no repeats; 0 is never used
   * because SparseIntArray.get returns 0 for an absent key, and getDataBinder treats 0 as "not a
   * layout of this module". A new layout must take a fresh positive value and get a matching put
   * below and a case in the switch.
   */
  private static final int LAYOUT_ACTIVITYBANKDETAILS = 1;

  private static final int LAYOUT_ACTIVITYCAMERA = 2;

  private static final int LAYOUT_ACTIVITYCAMERAHP = 3;

  private static final int LAYOUT_ACTIVITYCARLOANS = 4;

  private static final int LAYOUT_ACTIVITYCONVERT = 5;

  private static final int LAYOUT_ACTIVITYCONVERTSUCCEED = 6;

  private static final int LAYOUT_ACTIVITYDOCUMENTLIST = 7;

  private static final int LAYOUT_ACTIVITYDOCUMENTPAGESIZE = 8;

  private static final int LAYOUT_ACTIVITYDOCUMENTPREVIEW = 9;

  private static final int LAYOUT_ACTIVITYFRAMAINTHREE = 10;

  private static final int LAYOUT_ACTIVITYINSTALLMENT = 11;

  private static final int LAYOUT_ACTIVITYLAUNCHER = 12;

  private static final int LAYOUT_ACTIVITYMAIN = 13;

  private static final int LAYOUT_ACTIVITYMAKE = 14;

  private static final int LAYOUT_ACTIVITYPDF2MERGE = 15;

  private static final int LAYOUT_ACTIVITYPDF2SPLIT = 16;

  private static final int LAYOUT_ACTIVITYPDFDECRYPT = 17;

  private static final int LAYOUT_ACTIVITYPDFENCRYPT = 18;

  private static final int LAYOUT_ACTIVITYPDFWATERMARK = 19;

  private static final int LAYOUT_ACTIVITYPREPARE = 20;

  private static final int LAYOUT_ACTIVITYRECORDINGTRANSLATE = 21;

  private static final int LAYOUT_ACTIVITYREVENUETAX = 22;

  private static final int LAYOUT_ACTIVITYSIZE = 23;

  private static final int LAYOUT_ACTIVITYSIZEEXPLAIN = 24;

  private static final int LAYOUT_ACTIVITYTEXTSHOW = 25;

  private static final int LAYOUT_ACTIVITYTOTEXT = 26;

  private static final int LAYOUT_ACTIVITYVOICETRANSLATE = 27;

  private static final int LAYOUT_ACTIVITYYEARAWARD = 28;

  private static final int LAYOUT_DIALOGDELETEFILE = 29;

  private static final int LAYOUT_DIALOGINPUTPASSWORD = 30;

  private static final int LAYOUT_DIALOGPICTURESELECTOR = 31;

  private static final int LAYOUT_DIALOGRENAME = 32;

  private static final int LAYOUT_FRAMAINMY = 33;

  private static final int LAYOUT_FRAMAINONE = 34;

  private static final int LAYOUT_FRAMAINTWO = 35;

  private static final int LAYOUT_INCLUDETITLEBAR = 36;

  private static final int LAYOUT_INCLUDETITLEBARFILENAME = 37;

  private static final int LAYOUT_ITEMCLICKADD = 38;

  private static final int LAYOUT_ITEMFILE = 39;

  private static final int LAYOUT_ITEMFILESIMPLE = 40;

  private static final int LAYOUT_ITEMPDF2MERGEIMG = 41;

  private static final int LAYOUT_ITEMPDF2MERGEPDF = 42;

  private static final int LAYOUT_ITEMPDFPAGE = 43;

  private static final int LAYOUT_POPUPWINDOWFILTER = 44;

  private static final int LAYOUT_POPUPWINDOWSORT = 45;

  /**
   * Sparse map from an R.layout resource id to the local constant above; sized 45 to hold one
   * entry per layout without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Runs once when the class is initialized, before any method can read the table, so lookups
    // never see a half-filled map.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bank_details, LAYOUT_ACTIVITYBANKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_hp, LAYOUT_ACTIVITYCAMERAHP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_loans, LAYOUT_ACTIVITYCARLOANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_convert, LAYOUT_ACTIVITYCONVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_convert_succeed, LAYOUT_ACTIVITYCONVERTSUCCEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_list, LAYOUT_ACTIVITYDOCUMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_page_size, LAYOUT_ACTIVITYDOCUMENTPAGESIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_preview, LAYOUT_ACTIVITYDOCUMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fra_main_three, LAYOUT_ACTIVITYFRAMAINTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_installment, LAYOUT_ACTIVITYINSTALLMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_make, LAYOUT_ACTIVITYMAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf2_merge, LAYOUT_ACTIVITYPDF2MERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf2_split, LAYOUT_ACTIVITYPDF2SPLIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_decrypt, LAYOUT_ACTIVITYPDFDECRYPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_encrypt, LAYOUT_ACTIVITYPDFENCRYPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_watermark, LAYOUT_ACTIVITYPDFWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prepare, LAYOUT_ACTIVITYPREPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recording_translate, LAYOUT_ACTIVITYRECORDINGTRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_revenue_tax, LAYOUT_ACTIVITYREVENUETAX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_size, LAYOUT_ACTIVITYSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sizeexplain, LAYOUT_ACTIVITYSIZEEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_text_show, LAYOUT_ACTIVITYTEXTSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_to_text, LAYOUT_ACTIVITYTOTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_translate, LAYOUT_ACTIVITYVOICETRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_year_award, LAYOUT_ACTIVITYYEARAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_file, LAYOUT_DIALOGDELETEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_inputpassword, LAYOUT_DIALOGINPUTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_picture_selector, LAYOUT_DIALOGPICTURESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rename, LAYOUT_DIALOGRENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_main_my, LAYOUT_FRAMAINMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_main_one, LAYOUT_FRAMAINONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fra_main_two, LAYOUT_FRAMAINTWO);
    // Title bar layouts are listed like any other; each layout that takes part in binding needs
    // its own entry here even if it is only embedded inside other layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_titlebar, LAYOUT_INCLUDETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_titlebar_filename, LAYOUT_INCLUDETITLEBARFILENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_click_add, LAYOUT_ITEMCLICKADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file, LAYOUT_ITEMFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_simple, LAYOUT_ITEMFILESIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pdf2merge_img, LAYOUT_ITEMPDF2MERGEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pdf2merge_pdf, LAYOUT_ITEMPDF2MERGEPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pdf_page, LAYOUT_ITEMPDFPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_filter, LAYOUT_POPUPWINDOWFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_sort, LAYOUT_POPUPWINDOWSORT);
  }

  /**
   * Builds the binding for one inflated root view. The result is a new binding object on each
   * call; null means the layout id is not one of this module's layouts, which lets a caller go on
   * to the mappers from collectDependencies.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into the local constant; an unknown id yields 0 from
    // SparseIntArray's default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids that mapped to a positive constant go on to the tag checks; every other id falls
    // straight through to return null.
    if(localizedLayoutId > 0) {
      // The root view's tag is read once and then compared against the single tag string that the
      // chosen layout expects.
      final Object tag = view.getTag();
      // A view with no tag cannot be matched to any layout, so this fails at once with a
      // RuntimeException instead of returning null, even though the layout id itself was
      // recognised.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern: compare the tag with the literal "layout/<layout
      // name>_0" using equals on the string literal, build that layout's binding from component
      // and view on a match, and otherwise throw IllegalArgumentException naming the layout and
      // the tag received.
      switch(localizedLayoutId) {
        // Example: a call with R.layout.activity_bank_details maps to constant 1 and lands here; a
        // root tag of "layout/activity_bank_details_0" returns a new
        // ActivityBankDetailsBindingImpl, while any other non-null tag throws.
        case  LAYOUT_ACTIVITYBANKDETAILS: {
          if ("layout/activity_bank_details_0".equals(tag)) {
            return new ActivityBankDetailsBindingImpl(component, view);
          }
          // A tag that does not match means the view was inflated from something other than this
          // layout, so building this binding over it is refused instead of guessed.
          throw new IllegalArgumentException("The tag for activity_bank_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERA: {
          if ("layout/activity_camera_0".equals(tag)) {
            return new ActivityCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAHP: {
          if ("layout/activity_camera_hp_0".equals(tag)) {
            return new ActivityCameraHpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_hp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARLOANS: {
          if ("layout/activity_car_loans_0".equals(tag)) {
            return new ActivityCarLoansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_loans is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERT: {
          if ("layout/activity_convert_0".equals(tag)) {
            return new ActivityConvertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_convert is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERTSUCCEED: {
          if ("layout/activity_convert_succeed_0".equals(tag)) {
            return new ActivityConvertSucceedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_convert_succeed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCUMENTLIST: {
          if ("layout/activity_document_list_0".equals(tag)) {
            return new ActivityDocumentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_document_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCUMENTPAGESIZE: {
          if ("layout/activity_document_page_size_0".equals(tag)) {
            return new ActivityDocumentPageSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_document_page_size is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCUMENTPREVIEW: {
          if ("layout/activity_document_preview_0".equals(tag)) {
            return new ActivityDocumentPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_document_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAMAINTHREE: {
          if ("layout/activity_fra_main_three_0".equals(tag)) {
            return new ActivityFraMainThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fra_main_three is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSTALLMENT: {
          if ("layout/activity_installment_0".equals(tag)) {
            return new ActivityInstallmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_installment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHER: {
          if ("layout/activity_launcher_0".equals(tag)) {
            return new ActivityLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAKE: {
          if ("layout/activity_make_0".equals(tag)) {
            return new ActivityMakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_make is invalid. Received: " + tag);
        }
        // The tag text keeps the resource name as written, with its underscore after "pdf2", even
        // though the constant and class names drop or move it; the string here must match the one
        // in InnerLayoutIdLookup exactly.
        case  LAYOUT_ACTIVITYPDF2MERGE: {
          if ("layout/activity_pdf2_merge_0".equals(tag)) {
            return new ActivityPdf2MergeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf2_merge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDF2SPLIT: {
          if ("layout/activity_pdf2_split_0".equals(tag)) {
            return new ActivityPdf2SplitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf2_split is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFDECRYPT: {
          if ("layout/activity_pdf_decrypt_0".equals(tag)) {
            return new ActivityPdfDecryptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_decrypt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFENCRYPT: {
          if ("layout/activity_pdf_encrypt_0".equals(tag)) {
            return new ActivityPdfEncryptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_encrypt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFWATERMARK: {
          if ("layout/activity_pdf_watermark_0".equals(tag)) {
            return new ActivityPdfWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_watermark is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREPARE: {
          if ("layout/activity_prepare_0".equals(tag)) {
            return new ActivityPrepareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prepare is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDINGTRANSLATE: {
          if ("layout/activity_recording_translate_0".equals(tag)) {
            return new ActivityRecordingTranslateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recording_translate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREVENUETAX: {
          if ("layout/activity_revenue_tax_0".equals(tag)) {
            return new ActivityRevenueTaxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_revenue_tax is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIZE: {
          if ("layout/activity_size_0".equals(tag)) {
            return new ActivitySizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_size is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIZEEXPLAIN: {
          if ("layout/activity_sizeexplain_0".equals(tag)) {
            return new ActivitySizeexplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sizeexplain is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEXTSHOW: {
          if ("layout/activity_text_show_0".equals(tag)) {
            return new ActivityTextShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_text_show is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOTEXT: {
          if ("layout/activity_to_text_0".equals(tag)) {
            return new ActivityToTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_to_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICETRANSLATE: {
          if ("layout/activity_voice_translate_0".equals(tag)) {
            return new ActivityVoiceTranslateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_translate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYEARAWARD: {
          if ("layout/activity_year_award_0".equals(tag)) {
            return new ActivityYearAwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_year_award is invalid. Received: " + tag);
        }
        // Dialog layouts get the same tag check as activity layouts; nothing in this mapper tells
        // them apart beyond their constant.
        case  LAYOUT_DIALOGDELETEFILE: {
          if ("layout/dialog_delete_file_0".equals(tag)) {
            return new DialogDeleteFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_file is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTPASSWORD: {
          if ("layout/dialog_inputpassword_0".equals(tag)) {
            return new DialogInputpasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_inputpassword is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPICTURESELECTOR: {
          if ("layout/dialog_picture_selector_0".equals(tag)) {
            return new DialogPictureSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_picture_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRENAME: {
          if ("layout/dialog_rename_0".equals(tag)) {
            return new DialogRenameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rename is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMAINMY: {
          if ("layout/fra_main_my_0".equals(tag)) {
            return new FraMainMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_main_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMAINONE: {
          if ("layout/fra_main_one_0".equals(tag)) {
            return new FraMainOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_main_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMAINTWO: {
          if ("layout/fra_main_two_0".equals(tag)) {
            return new FraMainTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fra_main_two is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETITLEBAR: {
          if ("layout/include_titlebar_0".equals(tag)) {
            return new IncludeTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETITLEBARFILENAME: {
          if ("layout/include_titlebar_filename_0".equals(tag)) {
            return new IncludeTitlebarFilenameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_titlebar_filename is invalid. Received: " + tag);
        }
        // Item layouts for list rows use the same path, so every row view passed in must keep its
        // root tag for the binding to be built.
        case  LAYOUT_ITEMCLICKADD: {
          if ("layout/item_click_add_0".equals(tag)) {
            return new ItemClickAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_click_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILE: {
          if ("layout/item_file_0".equals(tag)) {
            return new ItemFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILESIMPLE: {
          if ("layout/item_file_simple_0".equals(tag)) {
            return new ItemFileSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPDF2MERGEIMG: {
          if ("layout/item_pdf2merge_img_0".equals(tag)) {
            return new ItemPdf2mergeImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pdf2merge_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPDF2MERGEPDF: {
          if ("layout/item_pdf2merge_pdf_0".equals(tag)) {
            return new ItemPdf2mergePdfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pdf2merge_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPDFPAGE: {
          if ("layout/item_pdf_page_0".equals(tag)) {
            return new ItemPdfPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pdf_page is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPWINDOWFILTER: {
          if ("layout/popupwindow_filter_0".equals(tag)) {
            return new PopupwindowFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popupwindow_filter is invalid. Received: " + tag);
        }
        // Highest constant, 45; a constant with no case here would be recognised at 206 but then
        // fall out of the switch and return null.
        case  LAYOUT_POPUPWINDOWSORT: {
          if ("layout/popupwindow_sort_0".equals(tag)) {
            return new PopupwindowSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popupwindow_sort is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id not in INTERNAL_LAYOUT_ID_LOOKUP; an id that is in the table never
    // gets here, because each of its cases either returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose binding root is an array of views. For a layout id in this
   * module's table it still reads the first view's tag, but no case builds a binding, so every
   * call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered with null before the lookup, so views[0] below is never
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: an unknown id gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a missing tag on a recognised layout throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for every input that does not throw, whether or not the layout id was recognised.
    return null;
  }

  /**
   * Turns a root-view tag string back into its R.layout resource id, the reverse of the tag check
   * in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map; 0 is the same "not found" value used for an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    // First access to InnerLayoutIdLookup triggers its static initializer, so the tag table is
    // filled only when a tag is first looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes a found value; an absent key comes back as null and is mapped to 0. Example:
    // "layout/item_file_0" returns R.layout.item_file, while "layout/item_file_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding variable name for a local id, or null for an id with no entry, which is
   * SparseArray's default for a missing key. Example: 5 gives "file" and 13 gives "titleStr".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // First access to InnerBrLookup runs its static initializer, so the name table is built only
    // when it is first needed.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns the mappers of other modules so their layouts and variables can be resolved too; a new
   * list with new mapper instances is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The base adapters mapper from the data binding library comes first; the four mappers after
    // it come from other modules of the program, each added in the order written.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.v.audio.DataBinderMapperImpl());
    result.add(new com.viterbi.common.DataBinderMapperImpl());
    result.add(new com.viterbi.modulepay.DataBinderMapperImpl());
    result.add(new com.viterbibi.module_user.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for binding variable ids 0 to 14; held in its own nested class so the table is built
   * only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Sized 15 for exactly the 15 entries put below; the keys are dense, starting at 0.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 maps to "_all", the one entry here that does not name a single variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "addMergeEntity");
      sKeys.put(2, "clickable");
      sKeys.put(3, "convertSucceedViewModel");
      sKeys.put(4, "convertViewModel");
      sKeys.put(5, "file");
      sKeys.put(6, "fileIconRes");
      sKeys.put(7, "fileName");
      sKeys.put(8, "imgMergeFileEntity");
      sKeys.put(9, "onCLickListener");
      // Ids 9 and 10 are two separate variables whose names differ only in the case of one letter;
      // each id must keep its own string.
      sKeys.put(10, "onClickListener");
      sKeys.put(11, "pdfMergeFileEntity");
      sKeys.put(12, "pdfPageInfoEntity");
      sKeys.put(13, "titleStr");
      sKeys.put(14, "titleStrRight");
    }
  }

  /**
   * Reverse table from root tag string to R.layout id, used only by getLayoutId; holding it in a
   * nested class means the map is built only when the first tag is looked up.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 45 is the number of tags put below, one for each layout constant in the
     * outer class.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      // Each key must be the same literal that the matching case in getDataBinder compares
      // against, or getLayoutId and getDataBinder would disagree about which tag belongs to which
      // layout.
      sKeys.put("layout/activity_bank_details_0", com.ixronia.base.R.layout.activity_bank_details);
      sKeys.put("layout/activity_camera_0", com.ixronia.base.R.layout.activity_camera);
      sKeys.put("layout/activity_camera_hp_0", com.ixronia.base.R.layout.activity_camera_hp);
      sKeys.put("layout/activity_car_loans_0", com.ixronia.base.R.layout.activity_car_loans);
      sKeys.put("layout/activity_convert_0", com.ixronia.base.R.layout.activity_convert);
      sKeys.put("layout/activity_convert_succeed_0", com.ixronia.base.R.layout.activity_convert_succeed);
      sKeys.put("layout/activity_document_list_0", com.ixronia.base.R.layout.activity_document_list);
      sKeys.put("layout/activity_document_page_size_0", com.ixronia.base.R.layout.activity_document_page_size);
      sKeys.put("layout/activity_document_preview_0", com.ixronia.base.R.layout.activity_document_preview);
      sKeys.put("layout/activity_fra_main_three_0", com.ixronia.base.R.layout.activity_fra_main_three);
      sKeys.put("layout/activity_installment_0", com.ixronia.base.R.layout.activity_installment);
      sKeys.put("layout/activity_launcher_0", com.ixronia.base.R.layout.activity_launcher);
      sKeys.put("layout/activity_main_0", com.ixronia.base.R.layout.activity_main);
      sKeys.put("layout/activity_make_0", com.ixronia.base.R.layout.activity_make);
      sKeys.put("layout/activity_pdf2_merge_0", com.ixronia.base.R.layout.activity_pdf2_merge);
      sKeys.put("layout/activity_pdf2_split_0", com.ixronia.base.R.layout.activity_pdf2_split);
      sKeys.put("layout/activity_pdf_decrypt_0", com.ixronia.base.R.layout.activity_pdf_decrypt);
      sKeys.put("layout/activity_pdf_encrypt_0", com.ixronia.base.R.layout.activity_pdf_encrypt);
      sKeys.put("layout/activity_pdf_watermark_0", com.ixronia.base.R.layout.activity_pdf_watermark);
      sKeys.put("layout/activity_prepare_0", com.ixronia.base.R.layout.activity_prepare);
      sKeys.put("layout/activity_recording_translate_0", com.ixronia.base.R.layout.activity_recording_translate);
      sKeys.put("layout/activity_revenue_tax_0", com.ixronia.base.R.layout.activity_revenue_tax);
      sKeys.put("layout/activity_size_0", com.ixronia.base.R.layout.activity_size);
      sKeys.put("layout/activity_sizeexplain_0", com.ixronia.base.R.layout.activity_sizeexplain);
      sKeys.put("layout/activity_text_show_0", com.ixronia.base.R.layout.activity_text_show);
      sKeys.put("layout/activity_to_text_0", com.ixronia.base.R.layout.activity_to_text);
      sKeys.put("layout/activity_voice_translate_0", com.ixronia.base.R.layout.activity_voice_translate);
      sKeys.put("layout/activity_year_award_0", com.ixronia.base.R.layout.activity_year_award);
      sKeys.put("layout/dialog_delete_file_0", com.ixronia.base.R.layout.dialog_delete_file);
      sKeys.put("layout/dialog_inputpassword_0", com.ixronia.base.R.layout.dialog_inputpassword);
      sKeys.put("layout/dialog_picture_selector_0", com.ixronia.base.R.layout.dialog_picture_selector);
      sKeys.put("layout/dialog_rename_0", com.ixronia.base.R.layout.dialog_rename);
      sKeys.put("layout/fra_main_my_0", com.ixronia.base.R.layout.fra_main_my);
      sKeys.put("layout/fra_main_one_0", com.ixronia.base.R.layout.fra_main_one);
      sKeys.put("layout/fra_main_two_0", com.ixronia.base.R.layout.fra_main_two);
      sKeys.put("layout/include_titlebar_0", com.ixronia.base.R.layout.include_titlebar);
      sKeys.put("layout/include_titlebar_filename_0", com.ixronia.base.R.layout.include_titlebar_filename);
      sKeys.put("layout/item_click_add_0", com.ixronia.base.R.layout.item_click_add);
      sKeys.put("layout/item_file_0", com.ixronia.base.R.layout.item_file);
      sKeys.put("layout/item_file_simple_0", com.ixronia.base.R.layout.item_file_simple);
      sKeys.put("layout/item_pdf2merge_img_0", com.ixronia.base.R.layout.item_pdf2merge_img);
      sKeys.put("layout/item_pdf2merge_pdf_0", com.ixronia.base.R.layout.item_pdf2merge_pdf);
      sKeys.put("layout/item_pdf_page_0", com.ixronia.base.R.layout.item_pdf_page);
      sKeys.put("layout/popupwindow_filter_0", com.ixronia.base.R.layout.popupwindow_filter);
      sKeys.put("layout/popupwindow_sort_0", com.ixronia.base.R.layout.popupwindow_sort);
    }
  }
}
