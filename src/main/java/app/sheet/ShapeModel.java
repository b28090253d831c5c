/*
 * Holds the state of one shape model: public fields for layout, scaling, visibility and editing,
 * plus three ModelPart children, a renderer, scroller, label set and toolbar, all built from one
 * ModelContext in the constructor. Most members read or write one field, while some setters also
 * change another flag or reject values. The Scaled getters pass values through MathUtil.applyScale
 * only while the model is active. releaseResources acts only while disposed is false; dispose also
 * disposes the scroller, labels and toolbar, but finalize does not.
 */
package app.sheet;

import app.sheet.base.system.drawing.PointF;
import app.sheet.common.util.Disposable;
import app.sheet.common.util.MathUtil;
import java.util.ArrayList;

public class ShapeModel implements ShapeElement {
	public ModelContext context;

	public ModelPart layout;

	public ModelPart dataPoints;

	public ModelPart overlay;

	public ModelRenderer renderer;

	public Scroller scroller;

	public LabelSet labels;

	public Toolbar toolbar;

	public int index;

	/**
	 * Orientations 0 and 2 count as horizontal, and resolveTargetModel maps 0, 2, 1 and 3 to the
	 * context's models.
	 */
	public int orientation;

	public int colSpan;

	public int rowSpan;

	public boolean shown;

	public boolean active;

	public boolean focused;

	public boolean locked;

	public boolean editable;

	public boolean lockedSize;

	public boolean enabled;

	public boolean visible;

	/**
	 * Set by releaseResources; while true, further releases do nothing.
	 */
	public boolean disposed;

	public boolean dirty;

	public boolean printable;

	public int cellIndex;

	public double maxValue;

	public int stage;

	/**
	 * Becomes 2 whenever setScaleFactor is called; setting it to 1 through setScaleMode also sets
	 * resized.
	 */
	public int scaleMode;

	public double scaleFactor;

	public double zoom;

	public double scrollOffset;

	public boolean wrap;

	public int precision;

	public int padding;

	public int spacing;

	public double rotationAngle;

	public int lineWidth;

	public int repeat;

	public int zIndex;

	public double tolerance;

	public int gap;

	public boolean autoScale;

	public boolean resized;

	public String label;

	public ArrayList calloutItems;

	public ArrayList history;

	public boolean hidden;

	public boolean selected;

	public boolean flipped;

	public float offsetX;

	public float offsetY;

	public float marginLeft;

	public float marginTop;

	public float marginRight;

	public float marginBottom;

	public boolean resizable;

	public double minimum;

	public double midpoint;

	public double defaultValue;

	public double maximum;

	public int rotation;

	public int position;

	/**
	 * Creates the layout, data-point and overlay parts and the renderer from the given context,
	 * and the scroller, label set and toolbar with this model as owner. Enabled, visible, shown,
	 * editable, wrap and auto-scale start on, with line width 3, padding 4, spacing 3, precision 3
	 * and tolerance 10.
	 */
	public ShapeModel(ModelContext context, int orientation) {
		this.enabled = true;
		this.offsetX = 0.0F;
		this.offsetY = 0.0F;
		this.marginLeft = 0.0F;
		this.marginTop = 0.0F;
		this.marginRight = 0.0F;
		this.marginBottom = 0.0F;
		this.rotation = 0;
		this.resizable = true;
		this.resized = false;
		this.lineWidth = 3;
		this.locked = false;
		this.hidden = false;
		this.selected = false;
		this.flipped = false;
		this.tolerance = 10.0D;
		this.label = "";
		PointF.empty();
		PointF.empty();
		this.printable = false;
		this.disposed = false;
		this.context = context;
		this.orientation = orientation;
		this.shown = true;
		this.layout = new ModelPart(context);
		this.renderer = new ModelRenderer(context);
		this.index = 1;
		this.stage = 1;
		this.scaleMode = 0;
		this.dataPoints = new ModelPart(context);
		this.overlay = new ModelPart(context);
		this.overlay.setType(0);
		// The condition holds for orientations 0, 2, 3 and 4; for 1 or any other value the
		// data-point part keeps its default type.
		if (orientation == 0 || orientation == 2 || orientation != 1 && (orientation == 3 || orientation == 4))
			this.dataPoints.setType(0);

		this.labels = new LabelSet(context, this, 9);
		this.active = false;
		this.focused = false;
		this.editable = true;
		this.precision = 3;
		this.maxValue = 0.0D;
		this.gap = 1;
		this.scrollOffset = 0.0D;
		this.cellIndex = 2;
		this.zoom = 0.0D;
		this.rowSpan = 1;
		this.rotationAngle = 0.0D;
		this.colSpan = 2;
		this.scroller = new Scroller(this);
		this.zIndex = 1;
		this.dirty = true;
		this.repeat = 1;
		this.visible = true;
		this.autoScale = true;
		this.lockedSize = true;
		this.wrap = true;
		this.history = new ArrayList();
		this.padding = 4;
		this.spacing = 3;
		this.toolbar = new Toolbar(context, this, 13);
	}

	@Override
	public void setCellIndex(int value) {
		this.cellIndex = value;
	}

	@Override
	public Formattable getDataPoints() {
		return this.dataPoints;
	}

	@Override
	public double getRotationAngle() {
		return this.rotationAngle;
	}

	@Override
	public void setAutoScale(boolean value) {
		this.autoScale = value;
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

	@Override
	public void setLockedSize(boolean value) {
		this.lockedSize = value;
	}

	@Override
	public void setWrap(boolean value) {
		this.wrap = value;
	}

	@Override
	public void setRowSpan(int value) {
		this.rowSpan = value;
	}

	public Toolbar getToolbar() {
		return this.toolbar;
	}

	@Override
	public boolean isAutoScale() {
		return this.autoScale;
	}

	@Override
	public void setColSpan(int value) {
		this.colSpan = value;
	}

	public void setPadding(int value) {
		this.padding = value;
	}

	@Override
	public void setMaxValue(double value) {
		// Only positive values are accepted, and accepting one clears lockedSize; 0 or a negative
		// value leaves both fields as they were.
		if (value > 0.0D) {
			this.maxValue = value;
			this.lockedSize = false;
		}
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public int getZIndex() {
		return this.zIndex;
	}

	public int getRepeat() {
		return this.repeat;
	}

	@Override
	public void setTolerance(double value) {
		this.tolerance = value;
	}

	public void setSpacing(int value) {
		this.spacing = value;
	}

	@Override
	public void setPrintableFlag(boolean printable) {
		this.printable = printable;
	}

	@Override
	public double getTolerance() {
		return this.tolerance;
	}

	@Override
	public int getGap() {
		return this.gap;
	}

	@Override
	public ScrollerModel getScrollerModel() {
		return this.scroller;
	}

	@Override
	public void setZoom(double zoom) {
		this.zoom = zoom;
		setWrap(false);
	}

	public LabelSet getCellModel() {
		return this.labels;
	}

	@Override
	public void setRotationAngle(double angle) {
		this.rotationAngle = angle;
		setVisible(false);
	}

	/**
	 * Like the other Scaled getters, passes the value through MathUtil.applyScale while the model
	 * is active and returns it unchanged otherwise.
	 */
	public double getScaledScrollOffset() {
		if (isActive())
			return MathUtil.applyScale(getScrollOffset());

		return getScrollOffset();
	}

	@Override
	public boolean isWrap() {
		return this.wrap;
	}

	public double getScaledRotation() {
		if (isActive())
			return MathUtil.applyScale(getRotationAngle());

		return getRotationAngle();
	}

	public double getScaledScale() {
		if (isActive())
			return MathUtil.applyScale(getScaleFactor());

		return getScaleFactor();
	}

	public double getScaledMaxValue() {
		if (isActive())
			return MathUtil.applyScale(getMaxValue());

		return getMaxValue();
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(int value) {
		this.position = value;
	}

	@Override
	public void setLabel(String value) {
		this.label = value;
	}

	public double getScaledZoom() {
		if (isActive())
			return MathUtil.applyScale(getZoom());

		return getZoom();
	}

	public void setLineWidth(int value) {
		this.lineWidth = value;
	}

	public boolean isHorizontal() {
		// Orientations 0 and 2 are horizontal; 1, 3 and any other value are not.
		return (getOrientation() == 0 || getOrientation() == 2);
	}

	@Override
	public ToolbarView getToolbarView() {
		return this.toolbar;
	}

	public int getPadding() {
		return this.padding;
	}

	@Override
	public void setShown(boolean value) {
		this.shown = value;
	}

	public int getSpacing() {
		return this.spacing;
	}

	public int getOrientation() {
		return this.orientation;
	}

	public void onEnterState(PointF state) {
	}

	public int computeIconSize() {
		int size = 0;
		// The size stays 0 without scroller content; otherwise it is a fifth of the font scale,
		// rounded, with a minimum of 2: a scale of 20 gives 4, and a scale of 5 gives 1, which is
		// raised to 2.
		if (getScrollerModel().getContent() != null) {
			size = MathUtil.round(computeFontScale() * 0.2F);
			if (size < 2)
				size = 2;
		}
		return size;
	}

	/**
	 * Disposes the scroller, labels and toolbar and marks the model disposed, then hands it to
	 * Disposable.release; a second call finds disposed set and skips the child disposal.
	 */
	@Override
	public void dispose() {
		releaseResources(true);
		Disposable.release(this);
	}

	@Override
	public void setActive(boolean value) {
		this.active = value;
	}

	@Override
	public double getZoom() {
		return this.zoom;
	}

	@Override
	public void setIndex(int value) {
		this.index = value;
		setEnabled(false);
	}

	@Override
	public boolean isShown() {
		return this.shown;
	}

	@Override
	public int getRowSpan() {
		return this.rowSpan;
	}

	/**
	 * Measures the scroller's content with the owner's defaults; computeIconSize calls this only
	 * when the scroller has content.
	 */
	public float computeFontScale() {
		return MathUtil.toFloat(getContext().getOwner().getDefaults().measure(getScrollerModel().getContent()));
	}

	/**
	 * Marks the model disposed without disposing the scroller, labels or toolbar; if dispose
	 * already ran, nothing changes.
	 */
	@Override
	public void finalize() throws Exception {
		releaseResources(false);
	}

	@Override
	public void setFocused(boolean value) {
		this.focused = value;
	}

	public int getCellIndex() {
		return this.cellIndex;
	}

	/**
	 * Picks the context's model for this orientation: 0 is primary horizontal, 2 secondary
	 * horizontal, 1 primary vertical and 3 secondary vertical; 4 and any other value give null.
	 */
	public ShapeModel resolveTargetModel() {
		if (getOrientation() == 0)
			return getContext().getPrimaryHorizontalModel();

		if (getOrientation() == 2)
			return getContext().getSecondaryHorizontalModel();

		if (getOrientation() == 1)
			return getContext().getPrimaryVerticalModel();

		if (getOrientation() == 3)
			return getContext().getSecondaryVerticalModel();

		return null;
	}

	public int getLineWidth() {
		return this.lineWidth;
	}

	@Override
	public Labels getLabels() {
		return this.labels;
	}

	public boolean isPrintable() {
		return this.printable;
	}

	@Override
	public void setZIndex(int value) {
		// Values of 0 or below are ignored, keeping the previous z-index.
		if (value > 0)
			this.zIndex = value;
	}

	public void onExitState(PointF state) {
	}

	@Override
	public void setScaleFactor(double value) {
		this.scaleFactor = value;
		this.scaleMode = 2;
	}

	public ModelContext getContext() {
		return this.context;
	}

	@Override
	public void setStage(int value) {
		this.stage = value;
	}

	public int getColSpan() {
		return this.colSpan;
	}

	public double clampValue(double value) {
		if (value > getScaledScrollOffset())
			value = getScaledScrollOffset();
		if (value < getScaledRotation())
			value = getScaledRotation();
		return value;
	}

	@Override
	public double getScaleFactor() {
		return this.scaleFactor;
	}

	@Override
	public void setEditable(boolean value) {
		this.editable = value;
	}

	public Scroller getScroller() {
		return this.scroller;
	}

	public ModelPart getLayoutPart() {
		return this.layout;
	}

	public int getScaleMode() {
		return this.scaleMode;
	}

	@Override
	public void setPrecision(int value) {
		this.precision = value;
	}

	@Override
	public void setRepeat(int value) {
		// Counts of 0 or below are ignored.
		if (value > 0)
			this.repeat = value;
	}

	public ModelPart getDataPoints2() {
		return this.dataPoints;
	}

	@Override
	public boolean isActive() {
		return this.active;
	}

	@Override
	public void setEnabled(boolean value) {
		this.enabled = value;
	}

	@Override
	public double getMaxValue() {
		return this.maxValue;
	}

	public ModelPart getOverlayPart() {
		return this.overlay;
	}

	@Override
	public Formattable getLayout() {
		return this.layout;
	}

	@Override
	public void setScrollOffset(double value) {
		this.scrollOffset = value;
		this.autoScale = false;
	}

	public int getPrecision() {
		return this.precision;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	/**
	 * Runs its body only while disposed is false, then sets it. Children are disposed only when
	 * dispose is true, and each is null-checked first.
	 */
	public void releaseResources(boolean dispose) {
		if (!this.disposed) {
			if (dispose) {
				if (this.scroller != null)
					this.scroller.dispose();

				if (this.labels != null)
					this.labels.dispose();

				if (this.toolbar != null)
					this.toolbar.dispose();
			}
			this.disposed = true;
		}
	}

	@Override
	public int getStage() {
		return this.stage;
	}

	@Override
	public void setDirty(boolean value) {
		this.dirty = value;
	}

	@Override
	public boolean isFocused() {
		return this.focused;
	}

	public boolean isDirty() {
		return this.dirty;
	}

	@Override
	public void setScaleMode(int value) {
		this.scaleMode = value;
		// Mode 1 marks the model as resized; other modes leave resized as it was.
		if (value == 1)
			this.resized = true;
	}

	@Override
	public boolean isLockedSize() {
		return this.lockedSize;
	}

	@Override
	public Formattable getOverlay() {
		return this.overlay;
	}

	@Override
	public boolean isEditable() {
		return this.editable;
	}

	@Override
	public double getScrollOffset() {
		return this.scrollOffset;
	}

	@Override
	public Renderer getRenderer() {
		return this.renderer;
	}

	@Override
	public void setGap(int value) {
		this.gap = value;
	}

	@Override
	public void setVisible(boolean value) {
		this.visible = value;
	}
}
