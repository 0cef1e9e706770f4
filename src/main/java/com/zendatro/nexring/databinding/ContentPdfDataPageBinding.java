/*
 * Gives typed, final references to the seven child views of the content_pdf_data_page layout: a
 * line, a page header, a PdfTextTableView and four TextViews. Both inflate methods end in bind,
 * and callers can also call bind directly on a tree they inflated themselves. bind looks up every
 * required id in a fixed order and builds the object only when all are found; otherwise it throws
 * with the resource name of the first absent id. The fields are final, so a binding keeps pointing
 * at the same views for as long as it is held.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.PdfTextTableView;

public final class ContentPdfDataPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout pageHeader;

  @NonNull
  public final PdfTextTableView pdfTableview;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvDataUnit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSource;

  private ContentPdfDataPageBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull ConstraintLayout pageHeader, @NonNull PdfTextTableView pdfTableview,
      @NonNull TextView tvBirthday, @NonNull TextView tvDataUnit, @NonNull TextView tvName,
      @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.line = line;
    this.pageHeader = pageHeader;
    this.pdfTableview = pdfTableview;
    this.tvBirthday = tvBirthday;
    this.tvDataUnit = tvDataUnit;
    this.tvName = tvName;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPdfDataPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPdfDataPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent while still returning the inflated root instead of the parent; attaching is then done
    // by hand. When attachToParent is true the parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.content_pdf_data_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPdfDataPageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Worked case: if tv_name is absent, the first five lookups succeed, id still holds
    // R.id.tv_name when the block is left, and the message names that entry; later ids such as
    // tv_source are never searched.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.page_header;
      ConstraintLayout pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }

      id = R.id.pdf_tableview;
      PdfTextTableView pdfTableview = ViewBindings.findChildViewById(rootView, id);
      if (pdfTableview == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_data_unit;
      TextView tvDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ContentPdfDataPageBinding((ConstraintLayout) rootView, line, pageHeader,
          pdfTableview, tvBirthday, tvDataUnit, tvName, tvSource);
    }
    // Reached only through a break; getResourceName turns the integer id into its
    // "package:type/entry" form so the message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
