/*
 * Holds typed references to the home screen's tool cards, one per feature such as scan, merge,
 * split, compress and sign, plus the toolbar. A subclass finds the views and passes them to the
 * constructor in a fixed order. Seventeen cards and the toolbar are kept in final fields, and the
 * remaining arguments are dropped.
 */
package com.peldevo.pdfedit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.peldevo.pdfedit.customviews.MyCardView;
import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final MyCardView cardScan;

  @NonNull
  public final MyCardView cardMerge;

  @NonNull
  public final MyCardView cardSplit;

  @NonNull
  public final MyCardView cardCompress;

  @NonNull
  public final MyCardView cardConvert;

  @NonNull
  public final MyCardView cardSign;

  @NonNull
  public final MyCardView cardRotate;

  @NonNull
  public final MyCardView cardExtract;

  @NonNull
  public final MyCardView cardWatermark;

  @NonNull
  public final MyCardView cardProtect;

  @NonNull
  public final MyCardView cardUnlock;

  @NonNull
  public final MyCardView cardOcr;

  @NonNull
  public final MyCardView cardCrop;

  @NonNull
  public final MyCardView cardText;

  @NonNull
  public final MyCardView cardImage;

  @NonNull
  public final MyCardView cardNote;

  @NonNull
  public final MyCardView cardSettings;

  /**
   * The toolbar is the only view kept that is not a card.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Nineteen of the parameters share the MyCardView type, so the compiler cannot catch a swapped
   * argument. The subclass must pass the views in exactly this order, starting with cardAd, or a
   * field such as cardScan ends up holding another card.
   */
  public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyCardView cardAd, MyCardView cardScan, MyCardView cardMerge, MyCardView cardInfo,
      AppBarLayout appBar, MyCardView cardSplit, MyCardView cardCompress, MyCardView cardConvert,
      MyCardView cardSign, MyCardView cardRotate, MyCardView cardExtract, MyCardView cardWatermark,
      MyCardView cardProtect, MyCardView cardUnlock, MyCardView cardOcr, MyCardView cardCrop,
      MyCardView cardText, MyCardView cardImage, MyCardView cardNote, MyCardView cardSettings,
      Toolbar toolbar, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // cardAd, cardInfo, appBar, tvSubtitle and tvTitle are passed in but not held in fields.
    this.cardScan = cardScan;
    this.cardMerge = cardMerge;
    this.cardSplit = cardSplit;
    this.cardCompress = cardCompress;
    this.cardConvert = cardConvert;
    this.cardSign = cardSign;
    this.cardRotate = cardRotate;
    this.cardExtract = cardExtract;
    this.cardWatermark = cardWatermark;
    this.cardProtect = cardProtect;
    this.cardUnlock = cardUnlock;
    this.cardOcr = cardOcr;
    this.cardCrop = cardCrop;
    this.cardText = cardText;
    this.cardImage = cardImage;
    this.cardNote = cardNote;
    this.cardSettings = cardSettings;
    this.toolbar = toolbar;
  }
}
