/*
 * Holds one drawing object of a sheet's or chart's shape collection and keeps its geometry,
 * default options, text and control link in step with the owning workbook. Geometry lives in the
 * anchor of ShapeProperties and is read in three anchor modes: 0 for absolute pixels, 1 for a
 * start cell plus a pixel size, and 2 for start and end cells. Children of a type 0 group are
 * measured against the group's child frame instead, and chart shapes keep anchor values on a
 * 0..4000 scale of the chart area. Many position getters and setters switch the anchor mode with
 * applyAnchorMode, work in that form and switch back, so the anchor is shared mutable state and
 * each such call must restore the mode it changed. The constructor resolves the type, builds the
 * properties and seeds per-type defaults, while the format cache, rich text and comment set are
 * created lazily on first use.
 */
package app.sheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.sheet.common.util.StringUtil;
import app.sheet.common.base.drawing.ShapeLayout;
import app.sheet.base.system.drawing.SizeF;
import app.sheet.base.util.io.MemoryStream;
import app.sheet.base.util.io.Stream;
import app.sheet.model.drawing.DrawingRecord;

/**
 * A drawing object in a sheet's or chart's shape collection. It carries the option table, the
 * anchor, text, cached formats and any control binding. isChartShape means the collection belongs to
 * a chart; isGroupChild means the parent is a type 0 shape.
 */
public class ShapeObject implements PageAccessor {
	/**
	 * Owning collection. The workbook, worksheet, owner chart and id range are all reached through
	 * it, so it must be set before any other member is used.
	 */
	public SheetPages sheet;

	/**
	 * Option table, info record and anchor of the shape. Nearly every geometry and style method
	 * reads or writes through it.
	 */
	public ShapeProperties properties;

	public TextRun textRun = null;

	public String shapeName = null;

	/**
	 * Formula tokens of the linked cell. getLinkedCell parses them into a range and uses that
	 * range's first cell, and refreshLinkedValue reads its value.
	 */
	public byte[] formulaBytes;

	/**
	 * Formula tokens that getTextRecord parses into a range.
	 */
	public byte[] textBytes;

	/**
	 * Built lazily by getFormatCache and getShapeFormat; null means not built yet. copyFrom may
	 * set it back to null so that it is rebuilt on the next access.
	 */
	public ShapeFormat formatCache;

	public boolean cachedFlag = false;

	public boolean dirty = false;

	/**
	 * Guards cachedLayout in getFormatResult. Once true, the stored layout is returned without
	 * being computed again.
	 */
	public boolean resolved = false;

	/**
	 * For type 8 shapes, formula tokens of a range that refreshLinkedValue renders into the
	 * picture. A non-null value also makes isMacroLinked and isEmptyContent return true for that
	 * type.
	 */
	public byte[] textData = null;

	/**
	 * Created lazily by getTextBodyRecord. getTextFormula, getTextSource, isDataEmpty and
	 * getDefaultFont treat null as "no text" instead of creating it.
	 */
	public TextBody richText;

	public ShapeLayout cachedLayout;

	/**
	 * Created in initByType only for OOXML workbooks, and only when ShapeHelper.skipsNote rejects
	 * the type. copyFrom replaces or clears it.
	 */
	public ShapeNote note;

	/**
	 * When set, its isMovable answer takes priority in isMovable. getPlacementOrDefault fills it
	 * lazily.
	 */
	public PlacementProps placement;

	public HyperlinkSet hyperlinks;

	public CommentSet commentSet;

	/**
	 * Resolved into a ControlBinding by getDataBinding on each call. copyFrom shares it on a full
	 * copy and rebuilds it otherwise.
	 */
	public MacroRef macroRef = null;

	public String tag;

	public LineStyle lineStyle;

	public String altText;

	/**
	 * Bit 0 is written by setLocked and read by isLockedFlag. Bit 1 is written by setVisible and
	 * read by isLockedText.
	 */
	public short flags;

	public String label;

	/**
	 * Set for type 24 by initByType. It decides whether mode 1 of getFormatStyle and
	 * getFormatCacheFor returns a format, and it drives usesDefaultSize and ensureRendered.
	 */
	public boolean autoFormat;

	public boolean locked;

	/**
	 * When null, getShapeType reports 8, isGroup is false, and isFixedSize and allowsResize return
	 * true.
	 */
	public ShapeTypeInfo typeInfo;

	/**
	 * A type 0 ShapeObject here makes this shape a group child. For chart shapes, getYPosition,
	 * getLeftEdge and getOffsetPixels cast it to SheetPages to reach the owning chart.
	 */
	public Object parent;

	public int sequence;

	/**
	 * sheet is set before properties because ShapeProperties takes the sheet's id range.
	 * typeInfo is set before initByType, which reads the type through it.
	 */
	public ShapeObject(SheetPages sheet, int type, int autoShapeType, Object parent) {
		this.sheet = sheet;
		// Types 29 and 30 with an auto-shape type other than 4095 are replaced by the type
		// SheetPages.toShapeType maps it to. The two-argument constructor passes 4095, so it
		// always keeps the type as given.
		int shapeType = (type == 29 || type == 30) && autoShapeType != 4095 ? SheetPages.toShapeType(autoShapeType) : type;
		this.typeInfo = new ShapeTypeInfo(shapeType);
		// ShapeProperties receives this shape as its owner, so the sheet must already be set
		// because its id range is read here.
		this.properties = new ShapeProperties(this, this.sheet.getIdRange());
		this.parent = parent;
		this.sequence = 0;
		// Runs last, because it reads the workbook settings through the sheet, writes into
		// properties and reads the type through typeInfo.
		this.initByType(autoShapeType);
	}

	public ShapeObject(SheetPages sheet, int type, Object parent) {
		// 4095 is the value that makes the main constructor skip the auto-shape type mapping.
		this(sheet, type, 4095, parent);
	}

	/**
	 * Seeds the info kind and the option-table defaults for the type resolved in the constructor.
	 * For several types, an OOXML workbook gets explicit fill and line settings on the format
	 * cache in place of some option writes, which builds that cache early. Types not listed get
	 * kind 201 and no options.
	 */
	private void initByType(int autoShapeType) {
		// Read once, because several cases branch on it and the note creation after the switch
		// also depends on it.
		boolean isOoxml = this.getWorkbookRef().getSettings().isOoxml();
		int type = this.getShapeType();
		switch (type) {
		case 0:
			this.getProperties().getInfo().setKind(0);
			this.getProperties().getInfo().setGroup(true);
			this.getProperties().getOptions().setValue(127, 0, 262148);
			break;
		case 1:
			this.getProperties().getInfo().setKind(20);
			this.getProperties().getOptions().setValue(191, 0, 524296);
			this.getProperties().getOptions().setValue(324, 0, 4);
			this.getProperties().getOptions().setValue(383, 0, 65536);
			this.getProperties().getOptions().setValue(447, 0, 1048576);
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			this.getProperties().getOptions().setValue(511, 0, 1048592);
			break;
		case 2:
		case 3:
			this.getProperties().getInfo().setKind(type == 2 ? 1 : 3);
			this.getProperties().getOptions().setValue(191, 0, 524296);
			this.getProperties().getOptions().setValue(385, 0, 134217793);
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			break;
		case 4:
			this.getProperties().getInfo().setKind(19);
			this.getProperties().getOptions().setValue(191, 0, 524296);
			this.getProperties().getOptions().setValue(385, 0, 134217793);
			this.getProperties().getOptions().setValue(447, 0, 1048576);
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			break;
		case 5:
			this.getProperties().getOptions().setValue(127, 0, 17039620);
			this.getProperties().getOptions().setValue(191, 0, 524296);
			this.getProperties().getOptions().setValue(385, 0, 134217806);
			this.getProperties().getOptions().setValue(387, 0, 134217805);
			this.getProperties().getOptions().setValue(447, 0, 1048592);
			this.getProperties().getOptions().setValue(448, 0, 134217805);
			this.getProperties().getOptions().setValue(511, 0, 524296);
			this.getProperties().getOptions().setValue(575, 0, 131072);
			this.getProperties().getInfo().setKind(201);
			break;
		case 6:
			this.getProperties().getInfo().setKind(202);
			this.getProperties().getOptions().setValue(128, 0, 30019360);
			this.getProperties().getOptions().setValue(139, 0, 2);
			this.getProperties().getOptions().setValue(191, 0, 524296);
			// In an OOXML workbook the defaults go into the fill and line formats instead of
			// option 385. Calling getFillFormat builds the format cache, so after this branch
			// formatCache is no longer null.
			if (isOoxml) {
				this.getFillFormat().setType(2);
				this.getFillFormat().getColorFormat().setColor(Color.automatic());
				this.getFormatCache().getLine().setType(2);
				this.getFormatCache().getLine().setWeight(0.75);
			} else {
				this.getProperties().getOptions().setValue(385, 0, 134217793);
			}
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			break;
		case 7:
			this.getProperties().getInfo().setKind(201);
			this.getProperties().getOptions().setValue(127, 0, 16777472);
			this.getProperties().getOptions().setValue(128, 0, 30019308);
			this.getProperties().getOptions().setValue(133, 0, 1);
			this.getProperties().getOptions().setValue(139, 0, 2);
			this.getProperties().getOptions().setValue(191, 0, 1703944);
			this.getProperties().getOptions().setValue(385, 0, 134217793);
			this.getProperties().getOptions().setValue(447, 0, 1048576);
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			this.getProperties().getOptions().setValue(511, 0, 524288);
			break;
		case 8:
			this.getProperties().getInfo().setKind(75);
			this.getProperties().getOptions().setValue(511, 0, 1572864);
			break;
		case 11:
			this.getProperties().getInfo().setKind(201);
			this.getProperties().getOptions().setValue(127, 0, 16777472);
			this.getProperties().getOptions().setValue(128, 0, 30019320);
			this.getProperties().getOptions().setValue(133, 0, 1);
			this.getProperties().getOptions().setValue(139, 0, 2);
			this.getProperties().getOptions().setValue(191, 0, 1703944);
			this.getProperties().getOptions().setValue(383, 0, 2687017);
			if (isOoxml) {
				this.getFillFormat().setType(1);
			} else {
				this.getProperties().getOptions().setValue(385, 0, 134217793);
				this.getProperties().getOptions().setValue(447, 0, 1048576);
			}
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			this.getProperties().getOptions().setValue(511, 0, 524288);
			// Turns off automatic fill and line on the type info, in addition to the explicit
			// OOXML fill type set above.
			this.getTypeInfo().setAutoFill(false);
			this.getTypeInfo().setAutoLine(false);
			break;
		case 12:
			this.getProperties().getInfo().setKind(201);
			this.getTypeInfo().setAutoFill(false);
			this.getTypeInfo().setAutoLine(false);
			this.getProperties().getOptions().setValue(127, 0, 16777472);
			this.getProperties().getOptions().setValue(128, 0, 30019260);
			this.getProperties().getOptions().setValue(133, 0, 1);
			this.getProperties().getOptions().setValue(139, 0, 2);
			this.getProperties().getOptions().setValue(191, 0, 1703944);
			this.getProperties().getOptions().setValue(383, 0, 2687017);
			if (isOoxml) {
				this.getFillFormat().setType(1);
			} else {
				this.getProperties().getOptions().setValue(385, 0, 134217793);
				this.getProperties().getOptions().setValue(447, 0, 1048576);
			}
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			this.getProperties().getOptions().setValue(511, 0, 524416);
			break;
		case 14:
			this.getProperties().getInfo().setKind(201);
			this.getProperties().getOptions().setValue(127, 0, 16777472);
			this.getProperties().getOptions().setValue(128, 0, 30019656);
			this.getProperties().getOptions().setValue(133, 0, 1);
			this.getProperties().getOptions().setValue(139, 0, 2);
			this.getProperties().getOptions().setValue(191, 0, 1703944);
			if (isOoxml) {
				this.getFillFormat().setType(1);
			} else {
				this.getProperties().getOptions().setValue(385, 0, 134217795);
				this.getProperties().getOptions().setValue(387, 0, 134217795);
				this.getProperties().getOptions().setValue(447, 0, 1114129);
			}
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			this.getTypeInfo().setAutoFill(false);
			this.getTypeInfo().setAutoLine(false);
			break;
		case 16:
		case 17:
			this.getProperties().getInfo().setKind(201);
			this.getProperties().getOptions().setValue(127, 0, 17039620);
			this.getProperties().getOptions().setValue(191, 0, 524296);
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			break;
		case 18:
		case 20:
			this.getProperties().getInfo().setKind(201);
			this.getTypeInfo().setAutoLine(false);
			this.getProperties().getOptions().setValue(127, 0, 17039620);
			this.getProperties().getOptions().setValue(191, 0, 524296);
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			this.getProperties().getOptions().setValue(511, 0, 524416);
			break;
		case 19:
			this.getProperties().getInfo().setKind(201);
			this.getProperties().getOptions().setValue(127, 0, 16777472);
			this.getProperties().getOptions().setValue(128, 0, 30019476);
			this.getProperties().getOptions().setValue(133, 0, 1);
			this.getProperties().getOptions().setValue(139, 0, 2);
			this.getProperties().getOptions().setValue(191, 0, 1703944);
			if (isOoxml) {
				this.getFillFormat().setType(1);
			} else {
				this.getProperties().getOptions().setValue(447, 0, 1048576);
			}
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			this.getProperties().getOptions().setValue(511, 0, 524416);
			this.getTypeInfo().setAutoFill(false);
			break;
		case 24:
			this.getProperties().getOptions().setValue(191, 0, 524296);
			this.getProperties().getOptions().setValue(385, 0, 134217793);
			this.getProperties().getOptions().setValue(387, 0, 134217793);
			this.getProperties().getOptions().setValue(447, 0, 1048592);
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			this.getProperties().getOptions().setValue(511, 0, 524296);
			this.getProperties().getOptions().setValue(575, 0, 131072);
			// Marks the shape as auto-formatted, which later makes usesDefaultSize, ensureRendered
			// and the mode 1 format getters take their automatic paths.
			this.autoFormat = true;
			this.getProperties().getInfo().setOle(true);
			this.getProperties().getInfo().setKind(75);
			break;
		case 25:
			this.getProperties().getInfo().setKind(202);
			this.getProperties().getOptions().setValue(128, 0, 30347012);
			this.getProperties().getOptions().setValue(139, 0, 2);
			this.getProperties().getOptions().setValue(191, 0, 524296);
			this.getProperties().getOptions().setValue(344, 0, 0);
			if (isOoxml) {
				this.getFillFormat().setType(2);
				this.getFillFormat().getColorFormat().setColor(Color.automatic());
				this.getFormatCache().getLine().setType(2);
				this.getFormatCache().getLine().setWeight(0.75);
			} else {
				this.getProperties().getOptions().setValue(385, 0, 134217808);
				this.getProperties().getOptions().setValue(387, 0, 134217808);
				this.getProperties().getOptions().setValue(447, 0, 1048592);
				this.getProperties().getOptions().setValue(575, 0, 196611);
			}
			this.getProperties().getOptions().setValue(513, 0, 0);
			this.getProperties().getOptions().setValue(959, 0, 131074);
			break;
		case 30:
			// The kind is the raw auto-shape type. When the two-argument constructor is used with
			// type 30, autoShapeType is 4095, so the kind becomes 4095 and no case of the inner
			// switch matches.
			this.getProperties().getInfo().setKind((short) autoShapeType);
			this.getProperties().getOptions().setValue(191, 0, 524296);
			this.getProperties().getOptions().setValue(385, 0, 134217793);
			this.getProperties().getOptions().setValue(448, 0, 134217792);
			// Connector-like auto-shape types also set option 771: 32 sets it to 0 and marks the
			// info as a connector, 33, 35 and 36 set it to 1, and 37 to 40 set it to 2.
			switch (autoShapeType) {
			case 32:
				this.getProperties().getInfo().setConnector(true);
				this.getProperties().getOptions().setValue(771, 0, 0);
				break;
			case 33:
			case 35:
			case 36:
				this.getProperties().getOptions().setValue(771, 0, 1);
				break;
			case 37:
			case 38:
			case 39:
			case 40:
				this.getProperties().getOptions().setValue(771, 0, 2);
				break;
			default:
				break;
			}
			break;
		case 35:
			this.getProperties().getInfo().setKind(2107);
			this.getProperties().getOptions().setValue(191, 0, 524296);
			break;
		default:
			this.getProperties().getInfo().setKind(201);
			break;
		}
		// The note is created after the switch so that it sees the fully seeded options.
		if (isOoxml && !ShapeHelper.skipsNote(this.getShapeType())) {
			this.note = new ShapeNote(this);
		}
	}

	/** Gives every unnamed chart in the collection a free "Chart n" name. */
	public final void nameChartsUniquely() {
		// Used as a set of names already taken. Only the keys matter.
		HashMap<String, String> names = new HashMap<>();
		Iterator iterator = this.getSheet().iterator();
		int counter = 0;
		boolean hasUnnamed = false;
		// First pass: records every non-empty chart name and notes whether any chart is unnamed.
		while (iterator.hasNext()) {
			ShapeObject shape = (ShapeObject) iterator.next();
			if (shape.getShapeType() == 5) {
				String name = shape.getProperties().getOptions().getString(50048);
				if (!StringUtil.isNullOrEmpty(name)) {
					names.put(name, name);
					continue;
				}
				hasUnnamed = true;
			}
		}
		// The second pass runs only if some chart is unnamed. The counter keeps rising across
		// charts, so numbers are not reused within one call. Example: with "Chart 1" and "Chart 3"
		// taken, two unnamed charts become "Chart 2" and "Chart 4".
		if (hasUnnamed) {
			for (ShapeObject shape : (Iterable<ShapeObject>) this.getSheet()) {
				// hasName returns true when the stored name is null or empty, so this picks
				// exactly the charts skipped in the first pass.
				if (shape.getShapeType() == 5 && shape.hasName()) {
					String name;
					// New names are not added to the map, but the counter only increases, so a
					// later chart cannot receive the same number.
					do {
						counter++;
						name = "Chart " + counter;
					} while (names.get(name) != null);
					shape.setName(name);
				}
			}
		}
	}

	/**
	 * Returns {left, top, width, height} in pixels of the upright box for a turn by angle. When
	 * the angle lies within 45 degrees of 90 or 270, width and height swap, and the box is shifted
	 * by half their difference so the centre stays put.
	 */
	public int[] getRotatedRect(double angle) {
		int[] rect = new int[4];
		// Normalizes into [0, 360). Java's remainder keeps the sign, so -90 gives -90 and then
		// 270.
		double normalized = angle % 360.0;
		if (normalized < 0.0) {
			normalized += 360.0;
		}
		int difference = Math.abs(this.getWidthPixels() - this.getHeightPixels());
		int width = this.getWidthPixels();
		int height = this.getHeightPixels();
		int minimum = 0;
		if (width < height) {
			// A tall shape turned a quarter: moves left by half the difference and down by the
			// same amount. There is no clamping in this branch.
			if (normalized >= 45.0 && normalized < 135.0 || normalized >= 225.0 && normalized < 315.0) {
				int left = this.getLeftPixel();
				int half = difference / 2;
				rect[0] = left - half;
				rect[1] = this.getTopPixel() + half;
				rect[2] = this.getHeightPixels();
				rect[3] = this.getWidthPixels();
			} else {
				rect[0] = this.getLeftPixel();
				rect[1] = this.getTopPixel();
				rect[2] = this.getWidthPixels();
				rect[3] = this.getHeightPixels();
			}
		} else if (normalized >= 45.0 && normalized < 135.0 || normalized >= 225.0 && normalized < 315.0) {
			int left = this.getLeftPixel();
			int half = difference / 2;
			rect[0] = left + half;
			rect[0] = rect[0] < 0 ? 0 : rect[0];
			rect[1] = this.getTopPixel() - half;
			rect[1] = rect[1] >= 0 ? rect[1] : minimum;
			rect[2] = this.getHeightPixels();
			rect[3] = this.getWidthPixels();
		} else {
			rect[0] = this.getLeftPixel();
			rect[1] = this.getTopPixel();
			rect[2] = this.getWidthPixels();
			rect[3] = this.getHeightPixels();
		}
		return rect;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setRotationAngle(double angle) {
		// Writes only the raw angle option and leaves the anchor as it is. setRotationAngleValue
		// also moves the box.
		this.getProperties().getOptions().setFloat(4, (float) angle);
	}

	/**
	 * For a group child, returns the position inside the group's child frame as a fraction, or 0
	 * when the frame has no extent on that axis. Example: x 150, frame left 100, frame width 200
	 * gives 0.25. Chart shapes convert their anchor value with Units.fromChartUnits, and every
	 * other shape returns 1.
	 */
	public double getRelativeOffset(boolean horizontal) {
		this.isVerticalRotated();
		if (this.isGroupChild()) {
			GroupShape group = (GroupShape) this.parent;
			double x = this.getProperties().getAnchor().getX();
			double y = this.getProperties().getAnchor().getY();
			if (horizontal) {
				if (group.getChildFrame().width == 0) {
					return 0.0;
				}
				return (x - group.getChildFrame().left) / group.getChildFrame().width;
			}
			if (group.getChildFrame().height == 0) {
				return 0.0;
			}
			return (y - group.getChildFrame().top) / group.getChildFrame().height;
		}
		if (this.isChartShape()) {
			return Units.fromChartUnits(horizontal ? this.getProperties().getAnchor().getX() : this.getProperties().getAnchor().getY());
		}
		return 1.0;
	}

	public int getTopEdgeOffset() {
		// Adds 0.5 and truncates, rounding a non-negative pixel offset within the top row to the
		// nearest whole number, for example 12.5 to 13.
		return (int) (this.getTopEdgeCoords()[1] + 0.5);
	}

	public void setYOffset(int offset) {
		// Writes the absolute top position in pixels through setOffsetPixel. setTopEdgeRow and
		// setTopEdgeCoords work in row terms instead.
		this.setOffsetPixel(false, offset);
	}

	public FormulaRange parseFormula(byte[] bytes) {
		// Parses the full byte range with this shape as the formula context. bytes must be
		// non-null because its length is read.
		return FormulaParser.parse(4, this, true, bytes, 0, bytes.length - 1, 0, 0, this.getWorkbookRef(), this.getSheetSettings().getFormulaContext());
	}

	public double getTopEdgeOffsetInches() {
		return Units.pixelsToInches(this.getTopEdgeOffset());
	}

	public void setLeftEdgeColumn(int column) {
		// The -1 offset tells setLeftEdgeCoords to keep the current offset, since it writes only
		// offsets >= 0.
		this.setLeftEdgeCoords(new double[]{column, -1.0});
	}

	/**
	 * Writes a two-cell anchor directly and then converts it to mode. If the end column lies
	 * before the start column, or in the same column at a smaller offset, the end column is set to
	 * the start column so the width is never negative; rows get no such check. Example: start
	 * column 5 at offset 10 and end column 5 at offset 4 leave the end at column 5, offset 10,
	 * which gives zero width.
	 */
	public void setPlacement(int mode, int startRow, double startRowOffset, int startColumn, double startColumnOffset, int endRow, double endRowOffset, int endColumn, double endColumnOffset) {
		this.getProperties().getAnchor().setStartColumn(startColumn);
		this.getProperties().getAnchor().setStartColumnOffset(startColumnOffset);
		this.getProperties().getAnchor().setStartRow(startRow);
		this.getProperties().getAnchor().setStartRowOffset(startRowOffset);
		if (startColumn <= endColumn && (startColumn != endColumn || !(startColumnOffset > endColumnOffset))) {
			this.getProperties().getAnchor().setEndColumn(endColumn);
			this.getProperties().getAnchor().setEndColumnOffset(endColumnOffset);
		} else {
			this.getProperties().getAnchor().setEndColumn(startColumn);
			this.getProperties().getAnchor().setEndColumnOffset(startColumnOffset);
		}
		this.getProperties().getAnchor().setEndRow(endRow);
		this.getProperties().getAnchor().setEndRowOffset(endRowOffset);
		// The values above are in two-cell form, so the mode is labelled 2 first, and
		// applyAnchorMode can then convert from that form when another mode is requested.
		this.setAnchorMode(2);
		if (mode != 2) {
			this.applyAnchorMode(mode);
		}
	}

	public void setName(String name) {
		// Option 50048 is the same key that getDisplayName, hasName, nameChartsUniquely and
		// setTextValue use.
		this.getProperties().getOptions().setValue(50048, 2, name);
	}

	/**
	 * Absolute top in pixels. The rounded offset is added to the parent group's top for group
	 * children, which repeats through nested groups, or to the chart area's top for chart shapes.
	 */
	public int getYPosition() {
		int offset = (int) (this.getOffsetPixels(false) + 0.5);
		if (this.isGroupChild()) {
			return this.getParentGroup().getYPosition() + offset;
		}
		return this.isChartShape() ? offset + ((Chart) ((SheetPages) this.getAttachedObject()).getOwner()).getChartArea().getYPosition() : offset;
	}

	public void setTopEdgeRow(int row) {
		this.setTopEdgeCoords(new double[]{row, -1.0});
	}

	/**
	 * For mode 2, x, y, width and height are chart units and the box is stored as x, y, x+width,
	 * y+height. For other modes, width and height in chart units are converted to pixels of the
	 * chart area and stored as x2 and y2. That path requires the sheet's owner to be a Chart.
	 */
	public void setAnchorCoords(int mode, int x, int y, int width, int height) {
		this.getProperties().getAnchor().setMode(mode);
		this.getProperties().getAnchor().setX(x);
		this.getProperties().getAnchor().setY(y);
		if (mode == 2) {
			this.getProperties().getAnchor().setX2(width + x);
			this.getProperties().getAnchor().setY2(height + y);
		} else {
			Chart chart = (Chart) this.getSheet().getOwner();
			double areaWidth = chart.getChartArea().getWidthPixels();
			double areaHeight = chart.getChartArea().getHeightPixels();
			int x2 = (int) (areaWidth * Units.fromChartUnits(width) + 0.5);
			this.getProperties().getAnchor().setX2(x2);
			int y2 = (int) (areaHeight * Units.fromChartUnits(height) + 0.5);
			this.getProperties().getAnchor().setY2(y2);
		}
	}

	/**
	 * Float version of the rotated box, with the position taken from getLeftEdgeOffset and
	 * getTopEdgeOffset. For chart shapes the size is rebuilt from the anchor instead of the pixel
	 * extents.
	 */
	public float[] getRotatedFloatBounds(double angle) {
		// Both the position and the size are floats, so half of an odd difference keeps its
		// fraction instead of being truncated as in getRotatedRect.
		float[] bounds = new float[4];
		double normalized = angle % 360.0;
		double lineWidth = 0.0;
		if (normalized < 0.0) {
			normalized += 360.0;
		}
		float left = this.getLeftEdgeOffset();
		float top = this.getTopEdgeOffset();
		float width = this.getWidthPixels();
		float height = this.getHeightPixels();
		// Two-cell chart shapes get their size from the anchor span against the chart area widened
		// by the plot border. Example: a 400 px area with no visible border, x 1000 and x2 3000
		// gives 400*2000/4000 = 200 px. One-cell chart shapes keep their pixel size in x2 and y2.
		if (this.isChartShape()) {
			int mode = this.getAnchorMode();
			if (mode != 1) {
				if (mode == 2) {
					Chart chart = (Chart) this.getSheet().getOwner();
					// A visible, non-automatic border of style 0 counts as 0.75, and thinner
					// weights are raised to 0.25. An invisible border adds no width.
					if (chart.getPlotFormat().getBorder().isVisible()) {
						lineWidth = chart.getPlotFormat().getBorder().getWeight();
						if (!chart.getPlotFormat().getBorder().isAutomatic() && chart.getPlotFormat().getBorder().getStyle() == 0) {
							lineWidth = 0.75;
						} else if (lineWidth < 0.25) {
							lineWidth = 0.25;
						}
					}
					int areaWidth = (int) Math.ceil(chart.getChartArea().getWidthPixels() + DrawingUtil.lineWidthPixels(lineWidth));
					int areaHeight = (int) Math.ceil(chart.getChartArea().getHeightPixels() + DrawingUtil.lineWidthPixels(lineWidth));
					width = (int) (areaWidth * (this.getProperties().getAnchor().getX2() - this.getProperties().getAnchor().getX()) / 4000.0F + 0.5);
					height = (int) (areaHeight * (this.getProperties().getAnchor().getY2() - this.getProperties().getAnchor().getY()) / 4000.0F + 0.5);
				}
			} else {
				width = this.getProperties().getAnchor().getX2();
				height = this.getProperties().getAnchor().getY2();
			}
		}
		float difference = Math.abs(width - height);
		// The branch is chosen from the possibly rebuilt size, and the result is not clamped at 0.
		// getRotatedFloatBoundsRev differs on both points.
		if (width > height) {
			if (normalized >= 45.0 && normalized < 135.0 || normalized >= 225.0 && normalized < 315.0) {
				float half = difference / 2.0F;
				bounds[0] = left + half;
				bounds[1] = top - half;
				bounds[2] = height;
				bounds[3] = width;
			} else {
				bounds[0] = left;
				bounds[1] = top;
				bounds[2] = width;
				bounds[3] = height;
			}
		} else if (normalized >= 45.0 && normalized < 135.0 || normalized >= 225.0 && normalized < 315.0) {
			float half = difference / 2.0F;
			bounds[0] = left - half;
			bounds[1] = top + half;
			bounds[2] = height;
			bounds[3] = width;
		} else {
			bounds[0] = left;
			bounds[1] = top;
			bounds[2] = width;
			bounds[3] = height;
		}
		return bounds;
	}

	public int getShapeKind() {
		return this.getInfoKind();
	}

	public void setHorizontalSize(int size) {
		this.setSize(true, size);
	}

	/**
	 * Sets a one-cell anchor from a start cell and a pixel size; note that height comes before
	 * width. On a chart sheet the shape is placed at the origin. In an embedded chart, the start
	 * cell's pixel position is made relative to the chart area and scaled to 0..4000. On a
	 * worksheet the start cell and its offsets go straight into the anchor.
	 */
	public void setAnchorPlacement(int startRow, int startRowOffset, int startColumn, int startColumnOffset, int height, int width) {
		this.getProperties().getAnchor().setMode(1);
		boolean chartSheet = this.isChartSheetShape();
		int minimum = 0;
		if (chartSheet) {
			this.getProperties().getAnchor().setX(0);
			this.getProperties().getAnchor().setY(0);
			this.getProperties().getAnchor().setX2(width);
			this.getProperties().getAnchor().setY2(height);
			return;
		}
		if (this.isChartShape()) {
			ShapeObject area = ((Chart) this.getSheet().getOwner()).getChartArea();
			int areaLeft = area.getLeftEdge();
			int areaTop = area.getYPosition();
			int areaWidth = area.getWidthPixels();
			int areaHeight = area.getHeightPixels();
			// Pixel distance from the sheet origin to the start cell, plus the offset inside that
			// cell.
			int left = AnchorMath.widthBetween(this, 0, 0, startColumn, 0) + startColumnOffset;
			int top = AnchorMath.heightBetween(this, 0, 0, startRow, 0) + startRowOffset;
			// Converts the fraction of the chart area to chart units and rounds, then clamps to
			// 0..4000 so a start cell outside the chart area pins the shape to an edge.
			int x = (int) (Units.toChartUnits((double) (left - areaLeft) / areaWidth) + 0.5);
			if (x < 0) {
				x = 0;
			} else if (x > 4000.0F) {
				x = 4000;
			}
			int yUnits = (int) (Units.toChartUnits((double) (top - areaTop) / areaHeight) + 0.5);
			// Applies the same 0..4000 clamp to y, with minimum as the lower bound.
			int y = yUnits >= 0 ? yUnits > 4000.0F ? 4000 : yUnits : minimum;
			this.getProperties().getAnchor().setX2(width);
			this.getProperties().getAnchor().setY2(height);
			this.getProperties().getAnchor().setX(x);
			this.getProperties().getAnchor().setY(y);
		} else {
			this.getProperties().getAnchor().setX2(width);
			this.getProperties().getAnchor().setY2(height);
			this.getProperties().getAnchor().setStartColumn(startColumn);
			this.getProperties().getAnchor().setX(startColumnOffset);
			this.getProperties().getAnchor().setStartRow(startRow);
			this.getProperties().getAnchor().setY(startRowOffset);
		}
	}

	/**
	 * Pixel offset of the top-left corner along one axis. For a group child it is scaled into the
	 * group's pixel size, returning 0 when the frame has no extent. Example: x 150, frame left
	 * 100, frame width 200, group 400 px wide gives 100 px. Chart shapes scale their 0..4000 value
	 * by the chart area. On sheets, absolute mode returns the stored value and the cell modes
	 * measure from the origin to the start cell.
	 */
	public double getOffsetPixels(boolean horizontal) {
		this.isVerticalRotated();
		if (this.isGroupChild()) {
			GroupShape group = (GroupShape) this.parent;
			double frameWidth = group.getChildFrame().width;
			double frameHeight = group.getChildFrame().height;
			double x = this.getProperties().getAnchor().getX();
			double y = this.getProperties().getAnchor().getY();
			if (horizontal) {
				if (frameWidth == 0.0) {
					return 0.0;
				}
				return (x - group.getChildFrame().left) / frameWidth * group.getPixelExtent(true);
			}
			if (frameHeight == 0.0) {
				return 0.0;
			}
			return (y - group.getChildFrame().top) / frameHeight * group.getPixelExtent(false);
		}
		if (this.isChartShape()) {
			ShapeObject area = ((Chart) ((SheetPages) this.getAttachedObject()).getOwner()).getChartArea();
			if (horizontal) {
				return this.getProperties().getAnchor().getX() / 4000.0F * area.getWidthPixels();
			}
			return this.getProperties().getAnchor().getY() / 4000.0F * area.getHeightPixels();
		}
		if (horizontal) {
			if (this.getAnchorMode() == 0) {
				return this.getProperties().getAnchor().getX();
			}
			double[] position = this.getLeftEdgeCoords();
			return AnchorMath.xBetween(this, 0, 0.0, (int) position[0], position[1]);
		}
		if (this.getAnchorMode() == 0) {
			return this.getProperties().getAnchor().getY();
		}
		double[] position = this.getTopEdgeCoords();
		return AnchorMath.yBetween(this, 0, 0.0, (int) position[0], position[1]);
	}

	public int getColumnAtLeftEdge() {
		double[] position = this.getLeftEdgeCoords();
		return AnchorMath.columnPosition(this, (int) position[0], position[1]);
	}

	public void setWidthInches(double inches) {
		this.setHorizontalSize(Units.inchesToPixels(inches));
	}

	/**
	 * Works in pairs. The first call, with no snapshot, writes a two-cell anchor whose offsets are
	 * converted through AnchorMath, and keeps the raw arguments in a snapshot. The next call
	 * ignores its own arguments, re-converts the snapshot's offsets against the current row and
	 * column sizes, and then clears the snapshot.
	 */
	public void setPositionBounds(int mode, int startRow, int startRowOffset, int startColumn, int startColumnOffset, int endRow, int endRowOffset, int endColumn, int endColumnOffset) {
		if (this.getProperties().getAnchor().getSnapshot() == null) {
			this.getProperties().getAnchor().setMode(2);
			this.getProperties().getAnchor().setStartColumn(startColumn);
			this.getProperties().getAnchor().setStartColumnOffset(AnchorMath.columnOffset(this, startColumn, startColumnOffset));
			this.getProperties().getAnchor().setStartRow(startRow);
			this.getProperties().getAnchor().setStartRowOffset(AnchorMath.rowOffset(this, startRow, startRowOffset));
			this.getProperties().getAnchor().setEndColumn(endColumn);
			this.getProperties().getAnchor().setEndColumnOffset(AnchorMath.columnOffset(this, endColumn, endColumnOffset));
			this.getProperties().getAnchor().setEndRow(endRow);
			this.getProperties().getAnchor().setEndRowOffset(AnchorMath.rowOffset(this, endRow, endRowOffset));
			AnchorSnapshot snapshot = new AnchorSnapshot();
			// The requested mode is recorded in the snapshot, but both calls leave the anchor in
			// mode 2.
			snapshot.mode = mode;
			snapshot.startColumn = startColumn;
			snapshot.startRow = startRow;
			snapshot.endColumn = endColumn;
			snapshot.endRow = endRow;
			snapshot.startColumnOffset = startColumnOffset;
			snapshot.startRowOffset = startRowOffset;
			snapshot.endRowOffset = endRowOffset;
			snapshot.endColumnOffset = endColumnOffset;
			this.getProperties().getAnchor().setSnapshot(snapshot);
		} else {
			AnchorSnapshot snapshot = this.getProperties().getAnchor().getSnapshot();
			this.getProperties().getAnchor().setMode(2);
			this.getProperties().getAnchor().setStartColumnOffset(AnchorMath.columnOffset(this, snapshot.startColumn, snapshot.startColumnOffset));
			this.getProperties().getAnchor().setStartRowOffset(AnchorMath.rowOffset(this, snapshot.startRow, snapshot.startRowOffset));
			this.getProperties().getAnchor().setEndColumnOffset(AnchorMath.columnOffset(this, snapshot.endColumn, snapshot.endColumnOffset));
			this.getProperties().getAnchor().setEndRowOffset(AnchorMath.rowOffset(this, snapshot.endRow, snapshot.endRowOffset));
			this.getProperties().getAnchor().setSnapshot(null);
		}
	}

	/**
	 * Used by setRotationAngleValue for the target angle. It rebuilds chart sizes the same way as
	 * getRotatedFloatBounds, but chooses the branch by comparing getWidthPixels with
	 * getHeightPixels, and in the wide branch it raises a negative left or top to 0.
	 */
	public float[] getRotatedFloatBoundsRev(double angle) {
		float[] bounds = new float[4];
		double normalized = angle % 360.0;
		double lineWidth = 0.0;
		if (normalized < 0.0) {
			normalized += 360.0;
		}
		float left = this.getLeftEdgeOffset();
		float top = this.getTopEdgeOffset();
		float width = this.getWidthPixels();
		float height = this.getHeightPixels();
		if (this.isChartShape()) {
			int mode = this.getAnchorMode();
			if (mode != 1) {
				if (mode == 2) {
					Chart chart = (Chart) this.getSheet().getOwner();
					if (chart.getPlotFormat().getBorder().isVisible()) {
						lineWidth = chart.getPlotFormat().getBorder().getWeight();
						if (!chart.getPlotFormat().getBorder().isAutomatic() && chart.getPlotFormat().getBorder().getStyle() == 0) {
							lineWidth = 0.75;
						} else if (lineWidth < 0.25) {
							lineWidth = 0.25;
						}
					}
					int areaWidth = (int) Math.ceil(chart.getChartArea().getWidthPixels() + DrawingUtil.lineWidthPixels(lineWidth));
					int areaHeight = (int) Math.ceil(chart.getChartArea().getHeightPixels() + DrawingUtil.lineWidthPixels(lineWidth));
					width = (int) (areaWidth * (this.getProperties().getAnchor().getX2() - this.getProperties().getAnchor().getX()) / 4000.0F + 0.5);
					height = (int) (areaHeight * (this.getProperties().getAnchor().getY2() - this.getProperties().getAnchor().getY()) / 4000.0F + 0.5);
				}
			} else {
				width = this.getProperties().getAnchor().getX2();
				height = this.getProperties().getAnchor().getY2();
			}
		}
		float difference = Math.abs(width - height);
		if (this.getWidthPixels() < this.getHeightPixels()) {
			if (normalized >= 45.0 && normalized < 135.0 || normalized >= 225.0 && normalized < 315.0) {
				float half = difference / 2.0F;
				bounds[0] = left - half;
				bounds[1] = top + half;
				bounds[2] = height;
				bounds[3] = width;
			} else {
				bounds[0] = left;
				bounds[1] = top;
				bounds[2] = width;
				bounds[3] = height;
			}
		} else if (normalized >= 45.0 && normalized < 135.0 || normalized >= 225.0 && normalized < 315.0) {
			float half = difference / 2.0F;
			bounds[0] = left + half;
			bounds[0] = bounds[0] < 0.0F ? 0.0F : bounds[0];
			bounds[1] = top - half;
			bounds[1] = !(bounds[1] < 0.0F) ? bounds[1] : 0.0F;
			bounds[2] = height;
			bounds[3] = width;
		} else {
			bounds[0] = left;
			bounds[1] = top;
			bounds[2] = width;
			bounds[3] = height;
		}
		return bounds;
	}

	public int getRowAtTopEdge() {
		double[] position = this.getTopEdgeCoords();
		return AnchorMath.rowPosition(this, (int) position[0], position[1]);
	}

	public void setWidthCm(double value) {
		this.setHorizontalSize(Units.metricToPixels(value));
	}

	/**
	 * Adjusts the anchor after rows are inserted at row (count > 0) or deleted starting at row
	 * (count < 0). Two-cell anchors shift, stretch or shrink, one-cell anchors move their start
	 * row, and absolute anchors are not changed.
	 */
	public void shiftByRows(int row, int count, WorkbookSheet worksheet, boolean flag) {
		int mode = this.getAnchorMode();
		if (mode != 1) {
			if (mode == 2) {
				int startRow = this.getTopEdgeRow();
				this.getTopEdgeOffset();
				int endRow = this.getBottomEdgeRow();
				int endRowOffset = this.getBottomEdgeOffset();
				// An insert at or above the start row moves both ends. Example: rows 10..12 with 3
				// rows inserted at row 5 become 13..15. Going past row 1048575 raises
				// CellsException.
				if (count > 0) {
					if (row <= startRow) {
						int newStart = startRow + count;
						int newEnd = endRow + count;
						if (newStart > 1048575 || newEnd > 1048575) {
							throw new CellsException(13, "Can not shift object off the sheet.");
						}
						this.getProperties().getAnchor().setStartRow(newStart);
						this.getProperties().getAnchor().setEndRow(newEnd);
						return;
					}
					// An end offset of 0 means the shape stops at the top of endRow, so the last
					// row it covers is endRow-1. Example: rows 2..5 at offset 0 with 2 rows
					// inserted at row 4: the last covered row is 4, the new end is 6, and 7 is
					// stored to restore the boundary form.
					if (endRowOffset == 0) {
						endRow--;
					}
					if (row <= endRow) {
						int newEnd = endRow + count;
						int value = endRowOffset == 0 ? newEnd + 1 : newEnd;
						this.getProperties().getAnchor().setEndRow(value);
					}
					return;
				}
				int lastRow;
				if (endRowOffset == 0) {
					lastRow = endRow - 1;
				} else {
					lastRow = endRow;
				}
				// Last deleted row. Example: row 3 with count -2 deletes rows 3 and 4, so
				// deletedEnd is 4.
				int deletedEnd = row - count - 1;
				// The deletion starts above the shape. If it ends above the start, both ends shift
				// up. If it covers the start but not the last covered row, the start moves to row
				// with offset 0 and the end shifts. If it covers everything, the code falls
				// through to collapse the shape onto row.
				if (row < startRow) {
					if (deletedEnd < startRow) {
						int newEnd = endRow + count;
						this.getProperties().getAnchor().setStartRow(startRow + count);
						this.getProperties().getAnchor().setEndRow(newEnd);
						return;
					}
					if (deletedEnd < lastRow) {
						this.getProperties().getAnchor().setY(0);
						int newEnd = endRow + count;
						this.getProperties().getAnchor().setStartRow(row);
						this.getProperties().getAnchor().setEndRow(newEnd);
						return;
					}
					this.getProperties().getAnchor().setStartRow(row);
					this.getProperties().getAnchor().setY(0);
				} else {
					// The deletion starts inside or below the shape. Below the last covered row
					// nothing changes. If it ends before that row, only the end shifts up.
					// Otherwise the end is set to row with a zero end offset.
					if (row > lastRow) {
						return;
					}
					if (deletedEnd < lastRow) {
						int newEnd = endRow + count;
						this.getProperties().getAnchor().setEndRow(newEnd);
						return;
					}
				}
				this.getProperties().getAnchor().setEndRow(row);
				this.getProperties().getAnchor().setY2(0);
			}
		} else {
			// One-cell anchors move only the start row. If the deletion covers the start row, the
			// offset is reset to 0 and the start becomes the first deleted row. Example: start 10
			// with rows 8..12 deleted (row 8, count -5) gives 13 > 10, so the start becomes row 8.
			// Start 10 with 2 rows deleted at row 5 gives row 8 by subtraction.
			int startRow = this.getTopEdgeRow();
			if (row <= startRow) {
				if (count < 0 && row - count > startRow) {
					this.setTopEdgeCoords(new double[]{-1.0, 0.0});
				} else {
					row = startRow + count;
				}
				if (row > 1048575) {
					throw new CellsException(13, "Can not shift object off the sheet.");
				}
				this.setTopEdgeRow(row);
			}
		}
	}

	/**
	 * Size as a fraction of the reference frame. For a group child it is x2 over the frame width
	 * or y2 over the frame height. For a two-cell chart shape it is the anchor span through
	 * Units.fromChartUnits, and for a one-cell chart shape it is the pixel size over the chart
	 * area. Other chart modes give 0, and a shape that is neither gives 100.
	 */
	public double getRelativeSize(boolean horizontal) {
		this.isVerticalRotated();
		double size;
		int extent;
		if (!this.isGroupChild()) {
			if (!this.isChartShape()) {
				return 100.0;
			}
			Chart chart = (Chart) this.getSheet().getOwner();
			if (horizontal) {
				int mode = this.getAnchorMode();
				if (mode != 1) {
					if (mode != 2) {
						return 0.0;
					}
					int x2 = this.getProperties().getAnchor().getX2();
					int x = this.getProperties().getAnchor().getX();
					return Units.fromChartUnits(x2 - x);
				}
				size = this.getProperties().getAnchor().getX2();
				extent = chart.getChartArea().getWidthPixels();
			} else {
				int mode = this.getAnchorMode();
				if (mode != 1) {
					if (mode != 2) {
						return 0.0;
					}
					int y2 = this.getProperties().getAnchor().getY2();
					int y = this.getProperties().getAnchor().getY();
					return Units.fromChartUnits(y2 - y);
				}
				size = this.getProperties().getAnchor().getY2();
				extent = chart.getChartArea().getHeightPixels();
			}
		} else {
			GroupShape group = (GroupShape) this.parent;
			size = this.getProperties().getAnchor().getX2();
			double height = this.getProperties().getAnchor().getY2();
			if (!horizontal) {
				return height / group.getChildFrame().height;
			}
			extent = group.getChildFrame().width;
		}
		return size / extent;
	}

	public int getLeftEdgeColumn() {
		return (int) this.getLeftEdgeCoords()[0];
	}

	/**
	 * Moves this shape to position index in the collection. A target that is a group child is
	 * replaced by its top-level group. Moving down lowers the index by one because removal shifts
	 * the later items, so the shape always lands just before the target. Example: from 2 to 5,
	 * removal moves the target to 4 and the shape is inserted at 4.
	 */
	public void moveToZOrder(int index) {
		int current = this.indexInCollection();
		if (current == index) {
			return;
		}
		ShapeObject shape = this.sheet.get(current);
		if (index < this.sheet.getCount()) {
			ShapeObject target;
			// climb to the top-level group that contains the target
			for (target = this.sheet.get(index); target.isGroupChild(); target = target.getParentGroup()) {
			}
			index = target.indexInCollection();
			if (current < index) {
				index--;
			}
		}
		this.sheet.removeAt(current);
		this.sheet.insert(index, shape);
	}

	/**
	 * Writes an absolute box, with left and top in the start offsets and width and height in the
	 * end offsets, the same layout getCoordinatesArray reads. With apply set and a non-zero mode
	 * it converts to that mode; otherwise it only relabels the mode without converting the values.
	 */
	public void setRotationBox(int mode, boolean apply, double left, double top, double width, double height) {
		// The anchor is labelled absolute first, so that applyAnchorMode below converts from the
		// values just written.
		this.setAnchorMode(0);
		this.getProperties().getAnchor().setStartRowOffset(top);
		this.getProperties().getAnchor().setStartColumnOffset(left);
		this.getProperties().getAnchor().setEndColumnOffset(width);
		this.getProperties().getAnchor().setEndRowOffset(height);
		if (apply && mode != 0) {
			this.applyAnchorMode(mode);
		} else {
			this.setAnchorMode(mode);
		}
	}

	public int getPixelExtent(boolean horizontal) {
		// Rounds getExtent to the nearest whole pixel for non-negative sizes, for example 99.5 to
		// 100.
		return (int) (this.getExtent(horizontal) + 0.5);
	}

	public int getTopEdgeRow() {
		return (int) this.getTopEdgeCoords()[0];
	}

	/**
	 * Pulls the current value of a linked range or cell into the shape. For type 8, a range in
	 * textData is rendered into a new picture, or else a resolved control binding is updated and
	 * the picture is redrawn. Types 2, 3, 4, 6, 11, 12, 16, 17, 18, 20 and 30 read the linked cell
	 * and set a control state or text; any other type returns without a change.
	 */
	public void refreshLinkedValue() throws Exception {
		int type = this.getShapeType();
		if (type == 8) {
			byte[] textData = this.textData;
			if (textData != null) {
				FormulaRange range = this.parseFormula(textData);
				if (range != null) {
					// The range is drawn as one transparent page holding only that area, at the
					// screen resolution, in the picture's existing image type. The image data is
					// cleared first, so an empty render leaves the picture without data.
					Page picture = (Page) this;
					int imageType = picture.getImageType();
					picture.setImageData(null);
					int activeIndex = this.getWorkbookRef().getActiveSheetIndex();
					WorkbookSheet worksheet = range.getWorksheet();
					// The worksheet's view state and print area are swapped for the render and
					// restored afterwards. The active sheet index is saved above for the same
					// reason.
					int viewState = worksheet.getViewState();
					worksheet.setViewState(0);
					String printArea = worksheet.getPageSetup().getPrintArea();
					worksheet.getPageSetup().setPrintArea(range.getAddress());
					ImageOptions options = new ImageOptions();
					int dpi = Units.getDpi();
					options.setHorizontalResolution(dpi);
					options.setVerticalResolution(dpi);
					options.setOnePagePerSheet(true);
					options.setOnlyArea(true);
					options.setTransparent(true);
					options.setImageType(imageType);
					options.forShape = true;
					SheetRenderer renderer = new SheetRenderer(worksheet, options);
					MemoryStream stream = new MemoryStream();
					renderer.toImage(0, stream);
					if (stream.getLength() > 0L) {
						picture.modified = true;
						picture.setImageData(stream.toArray());
					}
					stream.close();
					range.getWorksheet().getPageSetup().setPrintArea(printArea);
					worksheet.setViewState(viewState);
					// The active sheet is written back only if rendering changed it.
					if (activeIndex != this.getWorkbookRef().getActiveSheetIndex()) {
						this.getWorkbookRef().setActiveSheetIndex(activeIndex);
					}
				}
			} else {
				ControlBinding binding = this.getDataBinding();
				if (binding != null) {
					// The linked cell is read without creating it, and a missing cell leaves the
					// binding unchanged.
					Cell cell = this.getLinkedCell(false);
					if (cell == null) {
						return;
					}
					String text = cell.getStringValue();
					// Kinds 1, 3 and 4 take the cell text, kinds 2, 6 and 9 take
					// ShapeHelper.cellValue, and any other kind is not updated but may still be
					// redrawn below.
					switch (binding.getKind()) {
					case 1:
						((TextControlData) binding).setText(text);
						break;
					case 2:
						((ValueControlData) binding).setValue(ShapeHelper.cellValue(cell));
						break;
					case 3:
						((LabelControlData) binding).setText(text);
						break;
					case 4:
						((EditControlData) binding).setText(text);
						break;
					case 6:
					case 9:
						((ListControlData) binding).setValue(ShapeHelper.cellValue(cell));
						break;
					default:
						break;
					}
					// Only renderable bindings are redrawn, and the image data is replaced only
					// when writeTo produced bytes.
					if (ShapeHelper.isRenderable(binding)) {
						Page picture = (Page) this;
						int imageType = picture.getImageType();
						ImageOptions options = new ImageOptions();
						options.setImageType(imageType);
						options.forShape = true;
						MemoryStream stream = new MemoryStream();
						picture.writeTo(stream, options);
						if (stream.getLength() > 0L) {
							picture.setImageData(stream.toArray());
						}
						stream.close();
					}
				}
			}
			return;
		}
		Cell cell = this.getLinkedCell(false);
		if (cell == null) {
			return;
		}
		// Maps the cell to a number. Type 0, read as a boolean, gives 1 or 0. Types 1 and 4 give
		// the floor of the number, raised to 0 when negative, so 2.7 gives 2 and -3.2 gives 0. Any
		// other type gives 0.
		String text = cell.getStringValue();
		int valueType = cell.getType();
		double value;
		if (valueType != 0) {
			if (valueType == 1 || valueType == 4) {
				value = Math.floor(cell.getDoubleValue());
				if (value < 0.0) {
					value = 0.0;
				}
			} else {
				value = 0.0;
			}
		} else if (cell.getBoolValue()) {
			value = 1.0;
		} else {
			value = 0.0;
		}
		int shapeType = this.getShapeType();
		// Types 2, 3, 4 and 6 skip all control handling and only set the text body at the end.
		if (shapeType != 2 && shapeType != 3 && shapeType != 4 && shapeType != 6) {
			if (shapeType == 20) {
				// The cell value is a 1-based item number: value 3 selects index 2. Indexes at or
				// past the item count are clamped to the last item, and value 0 passes -1.
				ComboBox combo = (ComboBox) this;
				int count = combo.getItemCount();
				int index = (int) (value - 1.0);
				combo.setSelectedIndex(index >= count ? count - 1 : index);
				return;
			}
			if (shapeType != 30) {
				if (shapeType != 11) {
					if (shapeType != 12) {
						switch (shapeType) {
						case 16:
							((Spinner) this).setValue((int) value);
							return;
						case 17: {
							// Keeps the position inside the bar's range. Example: min 0, max 100
							// and a cell value of 150 give 100.
							ScrollBar scrollBar = (ScrollBar) this;
							int position = (int) value;
							if (position > scrollBar.getMax()) {
								position = scrollBar.getMax();
							} else if (position < scrollBar.getMin()) {
								position = scrollBar.getMin();
							}
							scrollBar.setValue(position);
							return;
						}
						case 18: {
							ListBox list = (ListBox) this;
							int count = list.getItemCount();
							int index = (int) (value - 1.0);
							list.setSelectedIndex(index >= count ? count - 1 : index);
							return;
						}
						default:
							return;
						}
					}
					// Type 12: the 1-based value picks one radio button, counted in order, among
					// those in the same group box or, when there is no group box, among all type
					// 12 shapes on the sheet outside any group box. Every other button in that
					// scope is cleared, so value 0 clears them all.
					int selected = (int) (value - 1.0);
					GroupBox group = this.findOverlappingShape();
					if (group != null) {
						ArrayList controls = group.getControls();
						int index = 0;
						for (int k = 0; k < controls.size(); k++) {
							if (((ShapeObject) controls.get(k)).getShapeType() == 12) {
								RadioButton radio = (RadioButton) controls.get(k);
								if (index == selected) {
									radio.setChecked(true);
								} else {
									radio.setChecked(false);
								}
								index++;
							}
						}
						return;
					}
					int index = 0;
					for (int k = 0; k < this.sheet.getCount(); k++) {
						if (this.sheet.get(k).getShapeType() == 12 && this.sheet.get(k).findOverlappingShape() == null) {
							RadioButton radio = (RadioButton) this.sheet.get(k);
							if (index == selected) {
								radio.setChecked(true);
							} else {
								radio.setChecked(false);
							}
							index++;
						}
					}
					return;
				}
				// Type 11 reads the cell again. Booleans check or uncheck. Types 1 and 4 round up,
				// and any non-zero result checks, so 0.2 checks while -0.5 rounds to -0.0, which
				// equals 0 and unchecks. Type 2 holding "#N/A" gives state 2. Other cell types
				// change nothing.
				int cellType = cell.getType();
				if (cellType != 0) {
					if (cellType != 1) {
						if (cellType == 2) {
							if ("#N/A".equals(cell.getStringValue())) {
								((CheckBox) this).setCheckedState(2);
							}
							return;
						}
						if (cellType != 4) {
							return;
						}
					}
					double ceil = Math.ceil(cell.getDoubleValue());
					((CheckBox) this).setCheckedState(ceil != 0.0 ? 1 : 0);
					return;
				}
				((CheckBox) this).setCheckedState(cell.getBoolValue() ? 1 : 0);
				return;
			}
			// Type 30 updates its text link only when it has a text formula or option 49344, and
			// in both cases it goes on to set the text body below.
			if (this.hasNameRef()) {
				this.getTextBoxProps().update(text);
			}
		}
		// Reached only by types 2, 3, 4, 6 and 30. Every other type has returned earlier.
		this.getTextBodyRecord().setText(text);
	}

	public void setShapeProps(PlacementProps placement) {
		this.placement = placement;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getWidthPixels() {
		return this.getPixelExtent(true);
	}

	/**
	 * Follows one level of indirection. Type 33 gives its group, or this shape when there is none,
	 * types 32 and 34 give their target, and all others give this shape. The result is not
	 * resolved again.
	 */
	public ShapeObject getRootShape() throws Exception {
		if (this.getShapeType() == 33) {
			GroupShape group = ((LinkedShape) this).getGroup();
			if (group == null) {
				return this;
			}
			return group;
		}
		if (this.getShapeType() == 32) {
			return ((ProxyShape) this).getTarget();
		}
		if (this.getShapeType() == 34) {
			return ((ReferenceShape) this).getTarget();
		}
		return this;
	}

	/**
	 * Copies state from source into this shape, which already has its own sheet and properties.
	 * Token bytes go through TokenCopier so references are adjusted for the context. Properties
	 * are copied before macroRef, because the new macro code is built from this shape's info id.
	 */
	public void copyFrom(ShapeObject source, CopyContext context) throws Exception {
		this.locked = source.locked;
		if (source.textRun != null) {
			this.textRun = new TextRun();
			// A full copy also takes over the run's code, altCode, info, extra and style before
			// the general copy.
			if (context.isFullCopy()) {
				TextRun run = this.textRun;
				TextRun sourceRun = source.textRun;
				run.code = sourceRun.code;
				run.altCode = sourceRun.altCode;
				run.info = sourceRun.info;
				run.extra = sourceRun.extra;
				run.style = sourceRun.style;
			}
			this.textRun.copyFrom(source.textRun, context, this.getWorkbookRef() == source.getWorkbookRef());
		}
		this.formulaBytes = TokenCopier.copy(source.formulaBytes, 0, 0, 0, context);
		this.textBytes = TokenCopier.copy(source.textBytes, 0, 0, 0, context);
		this.textData = TokenCopier.copy(source.textData, 0, 0, 0, context);
		this.getProperties().copyFrom(source.getProperties(), context);
		// The format cache is copied when source has one, or when copying from a non-OOXML
		// workbook into an OOXML one; in that case getFormatCache builds the source's cache.
		// Otherwise this shape drops its cache so it is rebuilt lazily.
		if (!source.getWorkbookRef().getSettings().isOoxml() && this.getWorkbookRef().getSettings().isOoxml() || source.formatCache != null) {
			this.getFormatCache().copyFrom(source.getFormatCache(), context);
		} else {
			this.formatCache = null;
		}
		if (source.getTypeInfo() != null) {
			this.getTypeInfo().copyFrom(source.getTypeInfo());
		} else {
			// Without type info this shape reports type 8 from getShapeType, whatever type it
			// was built with.
			this.setTypeInfo(null);
		}
		if (source.macroRef != null) {
			if (context.isFullCopy()) {
				this.macroRef = source.macroRef;
			} else {
				MacroRef sourceRef = source.macroRef;
				MacroRef copy = new MacroRef(sourceRef.kind);
				copy.copyFrom(this, sourceRef, context);
				// Across workbooks, the binding is resolved against the source workbook's settings
				// and the source link is dropped.
				if (this.getWorkbookRef() != source.getWorkbookRef()) {
					copy.binding = copy.resolve(this, source.getWorkbookRef().getSettings());
					copy.source = null;
				}
				this.macroRef = copy;
				// The new code comes from this shape's id, and the text run's altCode is rebuilt
				// from it so that both refer to the copy.
				copy.code = ConvertUtil.shapeIdCode(this.getProperties().getInfo().getId());
				TextRun run = this.textRun;
				if (run != null) {
					run.altCode = "\0s" + copy.code;
				}
			}
		}
		// getShapeName falls back to the type's default name, so a source without an explicit name
		// passes that default here as an explicit name.
		this.setShapeName(source.getShapeName());
		if (source.richText != null) {
			(this.richText = new TextBody(this.getWorkbookRef(), this)).copyFrom(source.richText, context);
		}
		if (source.note != null) {
			(this.note = new ShapeNote(this)).copyFrom(source.note);
		} else {
			this.note = null;
		}
		PlacementProps sourcePlacement = source.placement;
		if (sourcePlacement != null) {
			// The placement class follows the source placement's isMovable answer, not this
			// shape's.
			this.placement = sourcePlacement.isMovable() ? new ShapePlacement(this) : new SimplePlacement();
			this.placement.copyFrom(source.placement);
		}
		// Hyperlinks are copied only on a full copy or in context mode 1. In other cases this
		// shape keeps whatever hyperlinks it already had.
		if (source.hyperlinks != null && (context.isFullCopy() || context.mode == 1)) {
			(this.hyperlinks = new HyperlinkSet()).copyFrom(source.hyperlinks);
		}
		this.autoFormat = source.autoFormat;
	}

	public ControlBinding getDataBinding() throws Exception {
		MacroRef macroRef = this.macroRef;
		if (macroRef != null) {
			// The binding is resolved on every call and not cached.
			return macroRef.resolve(this, this.getWorkbookRef().getSettings());
		}
		return null;
	}

	public double getWidthInchesValue() {
		return Units.pixelsToInches(this.getWidthPixels());
	}

	public int getShapeId() {
		return this.properties.getInfo().getId();
	}

	/**
	 * A null options value is replaced by defaults. Formats 22 and 20 are drawn from the drawing
	 * record at the layout bounds, rounded up to whole pixels. Other formats use the legacy
	 * renderer for non-OOXML, non-floating shapes and the general renderer otherwise, the same
	 * split used by getDrawingRecord and getFormatResult.
	 */
	public void writeTo(Stream stream, ImageOptions options) throws Exception {
		if (options == null) {
			options = new ImageOptions();
		}
		if (options.getFormat() != 22 && options.getFormat() != 20) {
			if (!this.getWorkbookRef().getSettings().isOoxml() && !this.isFloating()) {
				LegacyShapeRenderer.writeImage(stream, options, this);
			} else {
				ShapeRenderer.writeImage(stream, options, this);
			}
		} else {
			DrawingRecord record = this.getDrawingRecord();
			SizeF size = this.getFormatResult().getBounds();
			DrawingUtil.writeImage(stream, record, options, (int) Math.ceil(size.getWidth()), (int) Math.ceil(size.getHeight()));
		}
	}

	public String getDisplayText() {
		String text = this.getProperties().getOptions().getString(50049);
		// Returns the alt text stored in option 50049. When it is empty on a type 25 shape, the
		// result is "Text Box: " followed by the shape's text.
		return StringUtil.isNullOrEmpty(text) && this.getShapeType() == 25 ? "Text Box: " + this.getTextSource() : text;
	}

	public double getWidthMm() {
		return Units.pixelsToMetric(this.getWidthPixels());
	}

	/**
	 * Searches the collection by identity. Returns 0 when there is no sheet, which is also a valid
	 * index, and -1 when this shape is not in the collection.
	 */
	public int indexInCollection() {
		SheetPages sheet = this.sheet;
		int index = 0;
		if (sheet == null) {
			return 0;
		}
		for (; index < this.sheet.getCount(); index++) {
			if (this.sheet.get(index) == this) {
				return index;
			}
		}
		return -1;
	}

	public void setTypeInfo(ShapeTypeInfo typeInfo) {
		this.typeInfo = typeInfo;
	}

	public int getInfoKind() {
		return this.getProperties().getInfo().getKind();
	}

	public double getWidthPoints() {
		// Points are pixels times 72 over the dpi. Example: 96 px at 96 dpi gives 72 pt.
		return this.getWidthPixels() * 72.0F / Units.getDpi();
	}

	public ShapeNote getNote() {
		return this.note;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public int getBottomEdgeOffset() {
		return (int) (this.getBottomEdgeCoords()[1] + 0.5);
	}

	public int getLeftPixel() {
		return this.getLeftEdge();
	}

	/**
	 * Sets the width when horizontal is true, otherwise the height, in pixels; group children are
	 * left unchanged. A two-cell chart shape converts the size to chart units of the chart area
	 * and adds it to x or y, clamping at 4000. One-cell chart shapes and absolute or one-cell
	 * sheet shapes store the pixel size in x2 or y2. Two-cell sheet shapes walk from the start
	 * cell to find the new end cell and offset.
	 */
	public void setSize(boolean horizontal, int size) {
		if (this.isGroupChild()) {
			return;
		}
		if (this.isChartShape()) {
			int mode = this.getAnchorMode();
			if (mode != 1) {
				if (mode == 2) {
					ShapeObject area = ((Chart) this.getSheet().getOwner()).getChartArea();
					int units = Units.toChartUnits((double) size / (horizontal ? area.getWidthPixels() : area.getHeightPixels()));
					int maximum = 4000;
					if (horizontal) {
						int x2 = units + this.getProperties().getAnchor().getX();
						this.getProperties().getAnchor().setX2(x2 <= 4000 ? x2 : maximum);
					} else {
						int y2 = units + this.getProperties().getAnchor().getY();
						this.getProperties().getAnchor().setY2(y2 <= 4000 ? y2 : maximum);
					}
				}
			} else if (horizontal) {
				this.getProperties().getAnchor().setX2(size);
			} else {
				this.getProperties().getAnchor().setY2(size);
			}
			return;
		}
		if (this.getAnchorMode() != 1 && this.getAnchorMode() != 0) {
			if (horizontal) {
				int[] end = AnchorMath.advanceColumnsInt(this, this.getProperties().getAnchor().getStartColumn(), this.getProperties().getAnchor().getX(), size);
				this.getProperties().getAnchor().setEndColumn(end[0]);
				this.getProperties().getAnchor().setX2(end[1]);
			} else {
				int[] end = AnchorMath.advanceRowsInt(this, this.getProperties().getAnchor().getStartRow(), this.getProperties().getAnchor().getY(), size);
				this.getProperties().getAnchor().setEndRow(end[0]);
				this.getProperties().getAnchor().setY2(end[1]);
			}
			return;
		}
		if (horizontal) {
			this.getProperties().getAnchor().setX2(size);
		} else {
			this.getProperties().getAnchor().setY2(size);
		}
	}

	public FillFormat getFillFormat() {
		// Builds the format cache on first use.
		return this.getFormatCache().getFill();
	}

	public int getTopPixel() {
		return this.getYPosition();
	}

	public void setFormulaBytes(byte[] formulaBytes) {
		this.formulaBytes = formulaBytes;
	}

	public DrawingCache getDrawingCache() {
		return this.getTextBodyRecord().getDrawingCache();
	}

	public int getShapeIndex() {
		return this.indexInCollection();
	}

	/**
	 * position is {column, pixel offset}, and a negative entry leaves that part unchanged. On
	 * sheets the anchor is switched to one-cell form to write the start, then converted back to
	 * the previous mode. Chart shapes use only the offset, scaled to 0..4000 of the chart area:
	 * 100 px in a 400 px area gives 1000.
	 */
	public void setLeftEdgeCoords(double[] position) {
		if (this.isChartSheetChartArea()) {
			return;
		}
		if (this.isGroupChild()) {
			return;
		}
		int column = (int) position[0];
		double offset = position[1];
		if (this.isChartShape()) {
			if (offset >= 0.0) {
				int x = (int) (offset * 4000.0 / ((Chart) this.getSheet().getOwner()).getChartArea().getWidthPixels() + 0.5);
				int clamped = x > 4000 ? 4000 : x;
				this.getProperties().getAnchor().setX(clamped);
			}
			return;
		}
		int mode = this.getAnchorMode();
		this.applyAnchorMode(1);
		if (column >= 0) {
			this.getProperties().getAnchor().setStartColumn(column);
		}
		if (offset >= 0.0) {
			this.getProperties().getAnchor().setStartColumnOffset(offset);
		}
		this.applyAnchorMode(mode);
	}

	/**
	 * Uses the same field and lazy creation as getFormatCache.
	 */
	public ShapeFormat getShapeFormat() {
		if (this.formatCache == null) {
			this.formatCache = new ShapeFormat(this.getWorkbookRef().getSettings(), this);
		}
		return this.formatCache;
	}

	/**
	 * Unrounded size in pixels along one axis. For a group child, x2 or y2 is scaled by the
	 * group's child frame and then by a side of the group in pixels. When the group is turned a
	 * quarter, its width and height swap, and a nested group that is itself turned uses its other
	 * scale. Example: x2 50, frame width 200, group 400 px wide gives 100. Other shapes are
	 * handled as in setSize, in reverse.
	 */
	public double getExtent(boolean horizontal) {
		boolean vertical = this.isVerticalRotated();
		boolean inGroup = this.isGroupChild();
		double scaleY = 0.0;
		if (inGroup) {
			GroupShape group = (GroupShape) this.parent;
			double frameWidth = group.getChildFrame().width;
			double frameHeight = group.getChildFrame().height;
			double scaleX = frameWidth != 0.0 ? this.getProperties().getAnchor().getX2() / frameWidth : 0.0;
			if (frameHeight != 0.0) {
				scaleY = this.getProperties().getAnchor().getY2() / frameHeight;
			}
			int size;
			if (horizontal) {
				if (!group.isVerticalRotated()) {
					if (!(this instanceof GroupShape) || !vertical) {
						return scaleX * group.getWidthPixels();
					}
					size = group.getHeightPixels();
				} else {
					if (!(this instanceof GroupShape) || !vertical) {
						return scaleX * group.getHeightPixels();
					}
					size = group.getWidthPixels();
				}
			} else if (!group.isVerticalRotated()) {
				if (!(this instanceof GroupShape)) {
					double height = scaleY * group.getHeightPixels();
					// When the group's height is 0, a picture inside a nested group falls back to
					// the grandparent group's height, adjusted by the relative offset and line
					// weight.
					if (group.getHeightPixels() == 0) {
						// The fallback height is the grandparent group's height plus this shape's
						// relative offset, minus the parent group's line weight and 0.5,
						// truncated.
						Object grandParent = group.parent;
						if (grandParent instanceof GroupShape && this instanceof Page) {
							height = (int) (((GroupShape) grandParent).getHeightPixels() + this.getRelativeOffset(false) - ((GroupShape) group.parent).getFormatCache().getLine().getWeight() - 0.5);
						}
					}
					double largest = Math.max(group.getWidthPixels(), group.getHeightPixels());
					// For shapes of kind 32 or 1, the height is capped at the group's larger side.
					// Example: a 300x200 group with a computed height of 350 gives 300.
					return height > largest && (this.getShapeKind() == 32 || this.getShapeKind() == 1) ? largest : height;
				}
				if (vertical) {
					return scaleX * group.getWidthPixels();
				}
				size = group.getHeightPixels();
			} else {
				if (this instanceof GroupShape && vertical) {
					return scaleX * group.getHeightPixels();
				}
				size = group.getWidthPixels();
			}
			return scaleY * size;
		}
		if (horizontal) {
			if (this.isChartShape()) {
				int mode = this.getAnchorMode();
				if (mode != 1) {
					if (mode != 2) {
						return 0.0;
					}
					// Width of a two-cell chart shape is the anchor span through
					// Units.fromChartUnits, scaled by the chart area's width.
					return ((Chart) this.getSheet().getOwner()).getChartArea().getWidthPixels() * Units.fromChartUnits(this.getProperties().getAnchor().getX2() - this.getProperties().getAnchor().getX());
				}
				return this.getProperties().getAnchor().getX2();
			}
			if (this.getAnchorMode() != 1 && this.getAnchorMode() != 0) {
				int startColumn = this.getProperties().getAnchor().getStartColumn();
				int endColumn = this.getProperties().getAnchor().getEndColumn();
				// Two-cell sheet shapes measure from the start cell plus x to the end cell plus
				// x2.
				return AnchorMath.widthBetween(this, startColumn, this.getProperties().getAnchor().getX(), endColumn, this.getProperties().getAnchor().getX2());
			}
			return this.getProperties().getAnchor().getEndColumnOffset();
		}
		if (this.isChartShape()) {
			int mode = this.getAnchorMode();
			if (mode != 1) {
				if (mode != 2) {
					return 0.0;
				}
				// The height is rounded to whole pixels here, from the 0..4000 span: a 300 px area
				// with y 1000 and y2 2000 gives 75.
				return (int) (((Chart) this.getSheet().getOwner()).getChartArea().getHeightPixels() * (this.getProperties().getAnchor().getY2() - this.getProperties().getAnchor().getY()) / 4000.0F + 0.5);
			}
			return this.getProperties().getAnchor().getY2();
		}
		if (this.getAnchorMode() != 1 && this.getAnchorMode() != 0) {
			int startRow = this.getProperties().getAnchor().getStartRow();
			int endRow = this.getProperties().getAnchor().getEndRow();
			return AnchorMath.heightBetween(this, startRow, this.getProperties().getAnchor().getY(), endRow, this.getProperties().getAnchor().getY2());
		}
		return this.getProperties().getAnchor().getEndRowOffset();
	}

	/**
	 * Integer form of the rotated box, taking the box as arguments and not clamping. Chart shapes
	 * replace the given width and height as getRotatedFloatBounds does. Example: 41x20 turned 90
	 * degrees gives half = 21/2 = 10 by integer division.
	 */
	public int[] getRotatedBounds(double angle, int left, int top, int width, int height) {
		int[] bounds = new int[4];
		double normalized = angle % 360.0;
		double lineWidth = 0.0;
		if (normalized < 0.0) {
			normalized += 360.0;
		}
		if (this.isChartShape()) {
			int mode = this.getAnchorMode();
			if (mode != 1) {
				if (mode == 2) {
					Chart chart = (Chart) this.getSheet().getOwner();
					if (chart.getPlotFormat().getBorder().isVisible()) {
						lineWidth = chart.getPlotFormat().getBorder().getWeight();
						if (!chart.getPlotFormat().getBorder().isAutomatic() && chart.getPlotFormat().getBorder().getStyle() == 0) {
							lineWidth = 0.75;
						} else if (lineWidth < 0.25) {
							lineWidth = 0.25;
						}
					}
					int areaWidth = (int) Math.ceil(chart.getChartArea().getWidthPixels() + DrawingUtil.lineWidthPixels(lineWidth));
					int areaHeight = (int) Math.ceil(chart.getChartArea().getHeightPixels() + DrawingUtil.lineWidthPixels(lineWidth));
					width = (int) (areaWidth * (this.getProperties().getAnchor().getX2() - this.getProperties().getAnchor().getX()) / 4000.0F + 0.5);
					height = (int) (areaHeight * (this.getProperties().getAnchor().getY2() - this.getProperties().getAnchor().getY()) / 4000.0F + 0.5);
				}
			} else {
				width = this.getProperties().getAnchor().getX2();
				height = this.getProperties().getAnchor().getY2();
			}
		}
		int difference = Math.abs(width - height);
		if (width > height) {
			if (normalized >= 45.0 && normalized < 135.0 || normalized >= 225.0 && normalized < 315.0) {
				int half = difference / 2;
				bounds[0] = left + half;
				bounds[1] = top - half;
				bounds[2] = height;
				bounds[3] = width;
			} else {
				bounds[0] = left;
				bounds[1] = top;
				bounds[2] = width;
				bounds[3] = height;
			}
		} else if (normalized >= 45.0 && normalized < 135.0 || normalized >= 225.0 && normalized < 315.0) {
			int half = difference / 2;
			bounds[0] = left - half;
			bounds[1] = top + half;
			bounds[2] = height;
			bounds[3] = width;
		} else {
			bounds[0] = left;
			bounds[1] = top;
			bounds[2] = width;
			bounds[3] = height;
		}
		return bounds;
	}

	public CommentSet getCommentSet() {
		if (this.commentSet == null) {
			// Created on first use and then reused.
			this.commentSet = new CommentSet(this);
		}
		return this.commentSet;
	}

	public void setAnchorMode(int mode) {
		this.getProperties().getAnchor().setMode(mode);
	}

	public boolean isGroupChild() {
		// True only when the parent is a shape of type 0 with type info.
		Object parent = this.parent;
		if (parent instanceof ShapeObject) {
			return ((ShapeObject) parent).isGroup();
		}
		return false;
	}

	/**
	 * Created on first use. Because placement is null here, isMovable answers from the info kind
	 * and the anchor lock.
	 */
	public PlacementProps getPlacementOrDefault() {
		if (this.placement == null) {
			this.placement = this.isMovable() ? new ShapePlacement(this) : new SimplePlacement();
		}
		return this.placement;
	}

	/** Converts the stored anchor into the given mode (0 absolute, 1 one-cell, 2 two-cell). */
	public void applyAnchorMode(int mode) {
		// The chart area of a chart sheet and group children never convert. Asking for the current
		// mode also returns early, so the mode is written only after a real conversion.
		if (this.isChartSheetChartArea()) {
			return;
		}
		if (this.isGroupChild()) {
			return;
		}
		if (this.getProperties().getAnchor().getMode() == mode) {
			return;
		}
		if (this.isChartShape()) {
			// Chart shapes have no absolute form, so mode 0 is ignored.
			if (mode == 0) {
				return;
			}
			Chart chart = (Chart) this.getSheet().getOwner();
			double areaWidth = chart.getChartArea().getWidthPixels();
			double areaHeight = chart.getChartArea().getHeightPixels();
			// From two-cell form, x2 and y2 become pixel sizes. From one-cell form, pixel sizes
			// become end points: x2 200 px in a 400 px area with x 1000 gives 2000 + 1000 = 3000.
			if (this.getProperties().getAnchor().getMode() == 2) {
				int width = (int) (areaWidth * Units.fromChartUnits(this.getProperties().getAnchor().getX2() - this.getProperties().getAnchor().getX()) + 0.5);
				this.getProperties().getAnchor().setX2(width);
				int height = (int) (areaHeight * Units.fromChartUnits(this.getProperties().getAnchor().getY2() - this.getProperties().getAnchor().getY()) + 0.5);
				this.getProperties().getAnchor().setY2(height);
			} else {
				this.getProperties().getAnchor().setX2((int) (this.getProperties().getAnchor().getX2() * 4000.0F / areaWidth + 0.5) + this.getProperties().getAnchor().getX());
				this.getProperties().getAnchor().setY2((int) (this.getProperties().getAnchor().getY2() * 4000.0F / areaHeight + 0.5) + this.getProperties().getAnchor().getY());
			}
		} else {
			int startRow = this.getProperties().getAnchor().getStartRow();
			double startRowOffset = this.getProperties().getAnchor().getStartRowOffset();
			int startColumn = this.getProperties().getAnchor().getStartColumn();
			double startColumnOffset = this.getProperties().getAnchor().getStartColumnOffset();
			int endRow = this.getProperties().getAnchor().getEndRow();
			double endRowOffset = this.getProperties().getAnchor().getEndRowOffset();
			int endColumn = this.getProperties().getAnchor().getEndColumn();
			double endColumnOffset = this.getProperties().getAnchor().getEndColumnOffset();
			// From two-cell form, conversion to absolute first turns the start into the pixel
			// distance from the sheet origin. For both target modes, the end offsets then hold
			// width and height in pixels; the end row and column keep their old values.
			if (this.getProperties().getAnchor().getMode() == 2) {
				if (mode == 0) {
					double x = AnchorMath.xBetween(this, 0, 0.0, startColumn, startColumnOffset);
					double y = AnchorMath.yBetween(this, 0, 0.0, startRow, startRowOffset);
					this.getProperties().getAnchor().setStartRowOffset(y);
					this.getProperties().getAnchor().setStartColumnOffset(x);
				}
				double width = AnchorMath.xBetween(this, startColumn, startColumnOffset, endColumn, endColumnOffset);
				double height = AnchorMath.yBetween(this, startRow, startRowOffset, endRow, endRowOffset);
				this.getProperties().getAnchor().setEndColumnOffset(width);
				this.getProperties().getAnchor().setEndRowOffset(height);
			} else if (this.getProperties().getAnchor().getMode() == 1) {
				// From one-cell form, two-cell walks from the start by the stored size to find the
				// end cell and offset, while absolute converts only the start.
				if (mode == 2) {
					double[] columnEnd = AnchorMath.advanceColumns(this, startColumn, startColumnOffset, endColumnOffset);
					this.getProperties().getAnchor().setEndColumn((int) columnEnd[0]);
					this.getProperties().getAnchor().setEndColumnOffset(columnEnd[1]);
					double[] rowEnd = AnchorMath.advanceRows(this, startRow, startRowOffset, endRowOffset);
					this.getProperties().getAnchor().setEndRow((int) rowEnd[0]);
					this.getProperties().getAnchor().setEndRowOffset(rowEnd[1]);
				} else if (mode == 0) {
					double x = AnchorMath.xBetween(this, 0, 0.0, startColumn, startColumnOffset);
					this.getProperties().getAnchor().setStartColumnOffset(x);
					double y = AnchorMath.yBetween(this, 0, 0.0, startRow, startRowOffset);
					this.getProperties().getAnchor().setStartRowOffset(y);
				}
			} else {
				// Only the absolute form is converted here; any other stored mode returns without
				// writing the mode. The start pixels are walked from the sheet origin into a cell
				// and offset, then for two-cell form the end is walked from that new start by the
				// stored size.
				if (this.getProperties().getAnchor().getMode() != 0) {
					return;
				}
				double[] rowStart = AnchorMath.advanceRows(this, 0, 0.0, startRowOffset);
				this.getProperties().getAnchor().setStartRow((int) rowStart[0]);
				this.getProperties().getAnchor().setStartRowOffset(rowStart[1]);
				int newStartRow = (int) rowStart[0];
				double newStartRowOffset = rowStart[1];
				double[] columnStart = AnchorMath.advanceColumns(this, 0, 0.0, startColumnOffset);
				this.getProperties().getAnchor().setStartColumn((int) columnStart[0]);
				this.getProperties().getAnchor().setStartColumnOffset(columnStart[1]);
				int newStartColumn = (int) columnStart[0];
				double newStartColumnOffset = columnStart[1];
				if (mode == 2) {
					double[] rowEnd = AnchorMath.advanceRows(this, newStartRow, newStartRowOffset, endRowOffset);
					this.getProperties().getAnchor().setEndRow((int) rowEnd[0]);
					this.getProperties().getAnchor().setEndRowOffset(rowEnd[1]);
					double[] columnEnd = AnchorMath.advanceColumns(this, newStartColumn, newStartColumnOffset, endColumnOffset);
					this.getProperties().getAnchor().setEndColumn((int) columnEnd[0]);
					this.getProperties().getAnchor().setEndColumnOffset(columnEnd[1]);
				}
			}
		}
		this.getProperties().getAnchor().setMode(mode);
	}

	public int getRecordByteSize() {
		// A cell drop-down is fixed at 90. Otherwise it is the record size plus 8, and 8 more
		// for type 0 shapes.
		if (this.isCellDropDown()) {
			return 90;
		}
		int size = this.getProperties().getRecordSize() + 8;
		return this.isGroup() ? size + 8 : size;
	}

	public GroupShape getParentGroup() {
		if (this.isGroupChild()) {
			return (GroupShape) this.parent;
		}
		return null;
	}

	/**
	 * True when the rich text holds exactly two runs and the second has type 2.
	 */
	public boolean hasPairedValues() {
		TextRunList body = this.richText;
		return body != null && body.getCount() == 2 && this.richText.get(1).getType() == 2;
	}

	public boolean isCellDropDown() {
		// A type 20 shape counts only when its anchor is attached and it has a drop-down.
		// getRecordByteSize gives such shapes a fixed size.
		return this.getShapeType() == 20 && this.getProperties().getAnchor().isAttached() && ((ComboBox) this).getDropDown() != null;
	}

	/** Returns the group box whose area contains this shape, if any. */
	public GroupBox findOverlappingShape() {
		// Edges are read in two-cell form and the mode is then restored, because the right and
		// bottom edge getters return stored end cells only in mode 2.
		int mode = this.getAnchorMode();
		this.applyAnchorMode(2);
		int startRow = this.getTopEdgeRow();
		int startRowOffset = this.getTopEdgeOffset();
		int startColumn = this.getLeftEdgeColumn();
		int startColumnOffset = this.getLeftEdgeOffset();
		int endRow = this.getBottomEdgeRow();
		int endRowOffset = this.getBottomEdgeOffset();
		int endColumn = this.getRightEdgeColumn();
		int endColumnOffset = this.getRightEdgeOffset();
		this.applyAnchorMode(mode);
		Iterator iterator = this.getSheet().iterator();
		// -1 marks this shape's pixel box as not yet computed. It is filled only when an absolute
		// group box is met.
		int cachedTop = -1;
		int cachedBottom = -1;
		int cachedLeft = -1;
		int cachedRight = -1;
		while (iterator.hasNext()) {
			ShapeObject shape = (ShapeObject) iterator.next();
			// Only type 19 shapes are candidates. Cell-anchored candidates are compared as (cell,
			// offset) pairs, and absolute ones in pixels.
			if (shape.getShapeType() == 19) {
				int shapeMode = shape.getAnchorMode();
				if (shapeMode != 0) {
					if (shapeMode == 1 || shapeMode == 2) {
						int otherStartRow = shape.getTopEdgeRow();
						int otherTop = shape.getTopEdgeOffset();
						int otherStartColumn = shape.getLeftEdgeColumn();
						int otherLeft = shape.getLeftEdgeOffset();
						// This shape's start must be at or after the candidate's start, first by
						// row or column and then by offset within an equal cell. Example: start
						// (4, 10) lies inside a candidate starting at (4, 5), but not inside one
						// starting at (4, 12).
						if ((startRow > otherStartRow || startRow == otherStartRow && startRowOffset >= otherTop) && (startColumn > otherStartColumn || startColumn == otherStartColumn && startColumnOffset >= otherLeft)) {
							// The candidate is converted to two-cell form only long enough to read
							// its end cell, then its mode is restored.
							int savedMode = shape.getAnchorMode();
							shape.applyAnchorMode(2);
							int otherEndRow = shape.getBottomEdgeRow();
							int otherBottom = shape.getBottomEdgeOffset();
							int otherEndColumn = shape.getRightEdgeColumn();
							int otherRight = shape.getRightEdgeOffset();
							shape.applyAnchorMode(savedMode);
							if ((endRow < otherEndRow || endRow == otherEndRow && endRowOffset <= otherBottom) && (endColumn < otherEndColumn || endColumn == otherEndColumn && endColumnOffset <= otherRight)) {
								return (GroupBox) shape;
							}
						}
					}
				} else {
					if (cachedTop == -1) {
						cachedTop = this.getYPosition();
						cachedLeft = this.getLeftEdge();
						cachedRight = cachedLeft + this.getWidthPixels();
						cachedBottom = cachedTop + this.getHeightPixels();
					}
					int otherTop = shape.getYPosition();
					int otherLeft = shape.getLeftEdge();
					int otherRight = otherLeft + shape.getWidthPixels();
					int otherBottom = otherTop + shape.getHeightPixels();
					// Pixel containment, edges included: this box must lie within the candidate on
					// all four sides.
					if (cachedTop >= otherTop && cachedBottom <= otherBottom && cachedLeft >= otherLeft && cachedRight <= otherRight) {
						return (GroupBox) shape;
					}
				}
			}
		}
		return null;
	}

	public boolean needsAutoFit() {
		// True whenever the fill type differs from 1. Reading the fill builds the format cache.
		return this.getFillFormat().getType() != 1;
	}

	public ShapeSettings getShapeSettings() {
		return new ShapeSettings(this);
	}

	public int getHeightPixels() {
		return this.getPixelExtent(false);
	}

	public boolean isHidden() {
		return this.getProperties().getInfo().isHidden();
	}

	/**
	 * Builds a one-entry list holding text, stores that entry as option 50050, sets bit 3 of
	 * option 959, and returns the stored entry.
	 */
	public ShapeText createTextLabel(String text) {
		ShapeTextList list = new ShapeTextList(null);
		list.add(0, 0, 1, 1, text);
		this.getProperties().getOptions().setValue(50050, 3, list.get(0));
		this.getProperties().getOptions().setBit(959, 3, true);
		return list.get(0);
	}

	public double getHeightInches() {
		return Units.pixelsToInches(this.getHeightPixels());
	}

	public boolean isVisible() {
		return this.getProperties().getInfo().isVisible();
	}

	public int getAnchorMode() {
		return this.getProperties().getAnchor().getMode();
	}

	public double getHeightMm() {
		return Units.pixelsToMetric(this.getHeightPixels());
	}

	public boolean isGroup() {
		// A shape without type info is never a group, even though getShapeType then reports 8.
		ShapeTypeInfo info = this.getTypeInfo();
		if (info == null) {
			return false;
		}
		return this.getShapeType() == 0;
	}

	/**
	 * Returns {column, pixel offset} of the left edge. The chart area of a chart sheet and other
	 * chart shapes return column 0 with the offset scaled from x. A group child starts at the
	 * group's left edge and advances by its own offset, so it may cross columns. Absolute shapes
	 * walk their pixel x from the origin, and the cell modes return the stored start.
	 */
	public double[] getLeftEdgeCoords() {
		if (this.isChartSheetChartArea()) {
			return new double[]{0.0, this.getSheetSettings().getCharts().get(0).getChartArea().getWidthPixels() * Units.fromChartUnits(this.getProperties().getAnchor().getX())};
		}
		if (this.isGroupChild()) {
			ShapeObject group = (GroupShape) this.parent;
			double offset = this.getOffsetPixels(true);
			double[] position = group.getLeftEdgeCoords();
			return AnchorMath.advanceColumns(this, (int) position[0], position[1], offset);
		}
		if (this.isChartShape()) {
			return new double[]{0.0, ((Chart) this.getSheet().getOwner()).getChartArea().getWidthPixels() * Units.fromChartUnits(this.getProperties().getAnchor().getX())};
		}
		if (this.getAnchorMode() != 1 && this.getAnchorMode() != 2) {
			return AnchorMath.advanceColumns(this, 0, 0.0, this.getProperties().getAnchor().getStartColumnOffset());
		}
		return new double[]{this.getProperties().getAnchor().getStartColumn(), this.getProperties().getAnchor().getStartColumnOffset()};
	}

	public double getHeightPoints() {
		return this.getHeightPixels() * 72.0F / Units.getDpi();
	}

	public boolean isPrintObject() {
		// Reads bit 1 of option 959, default false, which is the same bit setFilled writes.
		return this.getProperties().getOptions().getBit(959, 1, false);
	}

	/**
	 * Returns {row, pixel offset} of the top edge, built along rows in the same way as
	 * getLeftEdgeCoords.
	 */
	public double[] getTopEdgeCoords() {
		if (this.isChartSheetChartArea()) {
			return new double[]{0.0, this.getSheetSettings().getCharts().get(0).getChartArea().getHeightPixels() * Units.fromChartUnits(this.getProperties().getAnchor().getY())};
		}
		if (this.isGroupChild()) {
			ShapeObject group = (GroupShape) this.parent;
			double offset = this.getOffsetPixels(false);
			double[] position = group.getTopEdgeCoords();
			return AnchorMath.advanceRows(this, (int) position[0], position[1], offset);
		}
		if (this.isChartShape()) {
			return new double[]{0.0, ((Chart) this.getSheet().getOwner()).getChartArea().getHeightPixels() * Units.fromChartUnits(this.getProperties().getAnchor().getY())};
		}
		if (this.getAnchorMode() != 1 && this.getAnchorMode() != 2) {
			return AnchorMath.advanceRows(this, 0, 0.0, this.getProperties().getAnchor().getStartRowOffset());
		}
		return new double[]{this.getProperties().getAnchor().getStartRow(), this.getProperties().getAnchor().getStartRowOffset()};
	}

	public String getTextFormula() throws Exception {
		if (this.richText == null) {
			return null;
		}
		return this.getTextBodyRecord().getTextFormula();
	}

	/**
	 * Bit 7 of option 127, defaulting to true for types 8 and 24. setHasOutline writes it, and
	 * hasProperty(7) reads it with the same default.
	 */
	public boolean isAutoShape() {
		int type = this.getShapeType();
		boolean defaultValue = type == 8 || type == 24;
		return this.getProperties().getOptions().getBit(127, 7, defaultValue);
	}

	/**
	 * True when no name is stored, meaning null or empty. nameChartsUniquely relies on this to
	 * find unnamed charts.
	 */
	public boolean hasName() {
		return StringUtil.isNullOrEmpty(this.getProperties().getOptions().getString(50048));
	}

	/**
	 * Returns {column, pixel offset} of the right edge. A group child advances from the group's
	 * left edge by its offset plus its width. Two-cell shapes return the stored end. One-cell
	 * shapes advance from the start cell by the width, and absolute shapes advance from the origin
	 * by left plus width: left 50 and width 100 advance 150 px from column 0.
	 */
	public double[] getRightEdgeCoords() {
		if (this.isChartSheetChartArea()) {
			return Constants.EMPTY_DOUBLES;
		}
		boolean inGroup = this.isGroupChild();
		int column = 0;
		if (inGroup) {
			ShapeObject group = (GroupShape) this.parent;
			double offset = this.getOffsetPixels(true) + this.getPixelExtent(true);
			double[] position = group.getLeftEdgeCoords();
			return AnchorMath.advanceColumns(this, (int) position[0], position[1], offset);
		}
		if (this.isChartShape()) {
			return Constants.EMPTY_DOUBLES;
		}
		if (this.getAnchorMode() == 2) {
			return new double[]{this.getProperties().getAnchor().getEndColumn(), this.getProperties().getAnchor().getEndColumnOffset()};
		}
		double offset = 0.0;
		double width = this.getWidthPixels();
		if (this.getAnchorMode() == 1) {
			column = this.getLeftEdgeColumn();
			offset = this.getProperties().getAnchor().getStartColumnOffset();
		} else {
			width += this.getLeftEdge();
		}
		return AnchorMath.advanceColumns(this, column, offset, width);
	}

	public ShapeText getFontSettings() {
		return this.getProperties().getOptions().getText();
	}

	public boolean allowsResize() {
		// With no type info, resizing is allowed.
		if (this.getTypeInfo() == null) {
			return true;
		}
		return this.getTypeInfo().allowsResize();
	}

	public String getAltText() {
		return this.getProperties().getOptions().getString(50049);
	}

	/**
	 * Row counterpart of getRightEdgeCoords, giving the bottom edge.
	 */
	public double[] getBottomEdgeCoords() {
		if (this.isChartSheetChartArea()) {
			return Constants.EMPTY_DOUBLES;
		}
		if (this.isChartShape()) {
			return Constants.EMPTY_DOUBLES;
		}
		boolean inGroup = this.isGroupChild();
		int row = 0;
		if (inGroup) {
			ShapeObject group = (GroupShape) this.parent;
			double offset = this.getOffsetPixels(false) + this.getPixelExtent(false);
			double[] position = group.getTopEdgeCoords();
			return AnchorMath.advanceRows(this, (int) position[0], position[1], offset);
		}
		if (this.getAnchorMode() == 2) {
			return new double[]{this.getProperties().getAnchor().getEndRow(), this.getProperties().getAnchor().getEndRowOffset()};
		}
		int height = this.getHeightPixels();
		double offset = 0.0;
		if (this.getAnchorMode() == 1) {
			row = this.getTopEdgeRow();
			offset = this.getProperties().getAnchor().getStartRowOffset();
		} else {
			height += this.getYPosition();
		}
		return AnchorMath.advanceRows(this, row, offset, height);
	}

	public int getLeftEdgeOffset() {
		return (int) (this.getLeftEdgeCoords()[1] + 0.5);
	}

	public boolean isFixedSize() {
		// With no type info, the shape counts as fixed size.
		if (this.getTypeInfo() == null) {
			return true;
		}
		return this.getTypeInfo().isFixedSize();
	}

	public ShapeFormat getFormatCache() {
		if (this.formatCache == null) {
			this.formatCache = new ShapeFormat(this.getWorkbookRef().getSettings(), this);
		}
		return this.formatCache;
	}

	/**
	 * An auto-formatted shape without a built line format asks ShapeLineState, leaving the cache
	 * untouched. Otherwise the answer is true when the line type is not 1, building the cache if
	 * needed.
	 */
	public boolean usesDefaultSize() {
		if (this.autoFormat) {
			ShapeFormat format = this.formatCache;
			if (format == null || format.line == null) {
				return new ShapeLineState(this).hasLine();
			}
		}
		return this.getFormatCache().getLine().getType() != 1;
	}

	public double getLeftEdgeOffsetInches() {
		return Units.pixelsToInches(this.getLeftEdgeOffset());
	}

	public boolean isPicture() {
		return this.getShapeType() == 33;
	}

	/**
	 * True only for top-level sheet shapes that have client data. This choice selects the renderer
	 * in writeTo, getDrawingRecord and getFormatResult.
	 */
	public boolean isFloating() {
		if (this.isGroupChild()) {
			return false;
		}
		if (this.isChartShape()) {
			return false;
		}
		return this.getProperties().getClientData() != null;
	}

	public DrawingRecord getDrawingRecord() throws Exception {
		if (!this.getWorkbookRef().getSettings().isOoxml() && !this.isFloating()) {
			return LegacyShapeRenderer.createRecord(this);
		}
		return ShapeRenderer.createRecord(this);
	}

	/**
	 * Absolute left in pixels, following the same scheme as getYPosition: the parent group's left
	 * for group children or the chart area's left for chart shapes.
	 */
	public int getLeftEdge() {
		int offset = (int) (this.getOffsetPixels(true) + 0.5);
		if (this.isGroupChild()) {
			return this.getParentGroup().getLeftEdge() + offset;
		}
		return this.isChartShape() ? offset + ((Chart) ((SheetPages) this.getAttachedObject()).getOwner()).getChartArea().getLeftEdge() : offset;
	}

	/**
	 * True when the text frame holds a formula or option 49344 holds non-empty text.
	 */
	public boolean hasNameRef() throws Exception {
		TextBody body = this.richText;
		if (body != null && body.getTextFrame().hasFormula()) {
			return true;
		}
		return !StringUtil.isNullOrEmpty(this.getProperties().getOptions().getString(49344));
	}

	/**
	 * Forces the fill and line of an auto-formatted shape to be built when it has no format cache
	 * yet.
	 */
	public void ensureRendered() {
		if (this.formatCache == null && this.autoFormat) {
			this.getFormatCache().getFill();
			this.getFormatCache().getLine();
		}
	}

	/**
	 * Computed once. Nothing in this class resets resolved, so later calls return the first layout
	 * even after the geometry changes.
	 */
	public ShapeLayout getFormatResult() throws Exception {
		if (!this.resolved) {
			this.cachedLayout = !this.getWorkbookRef().getSettings().isOoxml() && !this.isFloating() ? LegacyShapeRenderer.computeLayout(this) : ShapeRenderer.computeLayout(this);
			this.resolved = true;
		}
		return this.cachedLayout;
	}

	public String getFormattedText() {
		// Returns null without tokens; otherwise the decoded text is returned without its first
		// character, as decodeText does.
		byte[] bytes = this.getFormulaBytes();
		if (bytes == null) {
			return null;
		}
		return this.decodeText(bytes, false, false);
	}

	/**
	 * Only the first cell of the parsed range is used. With create true, the cell is created when
	 * absent.
	 */
	public Cell getLinkedCell(boolean create) {
		byte[] bytes = this.formulaBytes;
		if (bytes != null) {
			FormulaRange range = this.parseFormula(bytes);
			if (range != null) {
				if (create) {
					return range.getOrCreateCell(0, 0);
				}
				return range.getCell(0, 0);
			}
		}
		return null;
	}

	/**
	 * A chart shape uses its chart's calculation context when it has one, falling back to the
	 * workbook's.
	 */
	public CalcContext getCalcContext() {
		CalcContext context;
		if (this.isChartShape()) {
			context = ((Chart) this.getSheet().getOwner()).getCalcContext();
		} else {
			context = null;
		}
		return context == null ? this.getWorkbookRef().getSettings().getCalcContext() : context;
	}

	public FormulaRange getTextRecord() {
		return this.parseFormula(this.textBytes);
	}

	/**
	 * Bit 7 uses the same type-based default as isAutoShape, and every other bit defaults to
	 * false.
	 */
	public boolean hasProperty(int bit) {
		boolean defaultValue;
		if (bit == 7) {
			int type = this.getShapeType();
			defaultValue = type == 8 || type == 24;
		} else {
			defaultValue = false;
		}
		return this.getProperties().getOptions().getBit(127, bit, defaultValue);
	}

	public void setLocked(boolean value) {
		// The compound assignment clears bit 0 in flags itself, so false leaves it cleared and
		// true sets it again. Example: flags 3 with false gives 2.
		short cleared = this.flags &= ~1;
		if (value) {
			this.flags = (short) (cleared | 1);
		}
	}

	/**
	 * Text-capable types 2, 3, 4 and 30 qualify only once rich text exists. Types 6, 7, 11, 12,
	 * 14, 15, 19 and 25 always qualify.
	 */
	public boolean isPlaceholderSupported() {
		switch (this.getShapeType()) {
		case 2:
		case 3:
		case 4:
			return this.richText != null;
		case 6:
		case 7:
		case 11:
		case 12:
		case 14:
		case 15:
		case 19:
		case 25:
			return true;
		case 30:
			return this.richText != null;
		default:
			return false;
		}
	}

	/**
	 * This and the text-frame helpers below create the rich text on first use through
	 * getTextBodyRecord.
	 */
	public TextFrame getTextBodyFrame() throws Exception {
		return this.getTextBodyRecord().getTextFrame();
	}

	public int getColumnAtRightEdge() {
		double[] position = this.getRightEdgeCoords();
		return AnchorMath.columnPosition(this, (int) position[0], position[1]);
	}

	public void setVisible(boolean value) {
		// Same clear-then-set pattern as setLocked, applied to bit 1, which isLockedText reads.
		short cleared = this.flags &= ~2;
		if (value) {
			this.flags = (short) (cleared | 2);
		}
	}

	public boolean hasDefaultStyle() {
		int type = this.getShapeType();
		// True for types 8 and 24, or when the low 16 bits of option 127 are non-zero.
		return type == 8 || type == 24 || (this.getProperties().getOptions().getInt(127, 0) & 0xffff) != 0;
	}

	public boolean isAnchoredToCells() {
		// True when isMacroLinked holds or isEmptyContent returns false. For a group,
		// isEmptyContent calls back into this method for each child.
		return this.isMacroLinked() || !this.isEmptyContent();
	}

	public int getRowAtBottomEdge() {
		double[] position = this.getBottomEdgeCoords();
		return AnchorMath.rowPosition(this, (int) position[0], position[1]);
	}

	public void setPrintable(boolean printable) {
		this.getShapeSettings().setPrintable(printable);
	}

	public double getRotationAngle() {
		// Normalizes into [0, 360): -30 gives 330.
		double angle = this.getRotationRaw() % 360.0;
		return angle < 0.0 ? angle + 360.0 : angle;
	}

	/**
	 * True for type 24, for type 8 with textData, and otherwise whenever a macroRef is present.
	 */
	public boolean isMacroLinked() {
		int type = this.getShapeType();
		if (type != 8) {
			if (type == 24) {
				return true;
			}
		} else if (this.textData != null) {
			return true;
		}
		return this.macroRef != null;
	}

	public int getRightEdgeColumn() {
		return (int) this.getRightEdgeCoords()[0];
	}

	public void setAltText(String text) {
		this.getProperties().getOptions().setValue(50049, 2, text);
	}

	public boolean isVerticalRotated() {
		// True within 45 degrees of 90 or 270, with lower bounds inclusive: 45 and 100 give true,
		// 135 and 150 give false.
		double angle = this.getRotationAngle();
		return angle >= 45.0 && angle < 135.0 || angle >= 225.0 && angle < 315.0;
	}

	/**
	 * Returns true when a text run has a code. Types 7, 11, 12, 14, 16 to 20, 24 and 25 always
	 * give true. Type 8 gives true with textData, a linked image or a macroRef. A group gives true
	 * only when no child isAnchoredToCells, and any other type gives false.
	 */
	public boolean isEmptyContent() {
		TextRun run = this.textRun;
		if (run != null && run.code != null) {
			return true;
		}
		int type = this.getShapeType();
		if (type != 0) {
			if (type != 14 && type != 7) {
				if (type != 8) {
					if (type != 11 && type != 12 && type != 24 && type != 25) {
						switch (type) {
						case 16:
						case 17:
						case 18:
						case 19:
							break;
						case 20:
							return true;
						default:
							return false;
						}
					}
				} else {
					if (this.textData != null) {
						return true;
					}
					if (((Page) this).linkedImage != null) {
						return true;
					}
					return this.macroRef != null;
				}
			}
			return true;
		}
		Iterator iterator = ((GroupShape) this).getChildren().iterator();
		while (iterator.hasNext()) {
			if (((ShapeObject) iterator.next()).isAnchoredToCells()) {
				return false;
			}
		}
		return true;
	}

	public int getBottomEdgeRow() {
		return (int) this.getBottomEdgeCoords()[0];
	}

	public void setInfoKind(int kind) {
		this.getProperties().getInfo().setKind((short) kind);
	}

	public Object getAttachedObject() {
		return this.parent;
	}

	public PlacementProps getPlacementProps() {
		return this.placement;
	}

	public String getShapeName() {
		// With no stored name, the type info's default name is returned without being stored.
		if (this.shapeName == null && this.getTypeInfo() != null) {
			return this.getTypeInfo().getDefaultName(this.getWorkbookRef());
		}
		return this.shapeName;
	}

	/**
	 * true turns a fill of type 1 into type 0 and leaves any other fill type as it is; false
	 * always sets type 1.
	 */
	public void setAutoShapeFlag(boolean value) {
		int type = 1;
		FillFormat fill;
		if (value) {
			if (this.getFillFormat().getType() != 1) {
				return;
			}
			fill = this.getFillFormat();
			type = 0;
		} else {
			fill = this.getFillFormat();
		}
		fill.setType(type);
	}

	public ClientAnchor getClientAnchor() {
		return this.getProperties().getAnchor();
	}

	/**
	 * An explicit placement decides. Otherwise the shape is movable when its kind is 0 or its
	 * anchor is locked.
	 */
	public boolean isMovable() {
		PlacementProps placement = this.placement;
		if (placement != null) {
			return placement.isMovable();
		}
		return this.getInfoKind() == 0 || this.properties.isAnchorLocked();
	}

	/**
	 * A shape without type info reports type 8.
	 */
	public int getShapeType() {
		if (this.getTypeInfo() == null) {
			return 8;
		}
		return this.getTypeInfo().getType();
	}

	public void setHeightPixels(int size) {
		this.setSize(false, size);
	}

	/**
	 * Returns {x, y, x2, y2} in chart units. One-cell x2 and y2 hold pixel sizes, so they are
	 * converted against the chart area and added to x and y. The sheet's owner must be a Chart for
	 * that path.
	 */
	public double[] getChartUnitBounds() {
		double x = this.getProperties().getAnchor().getX();
		double y = this.getProperties().getAnchor().getY();
		double x2 = this.getProperties().getAnchor().getX2();
		double y2 = this.getProperties().getAnchor().getY2();
		if (this.getAnchorMode() == 1) {
			Chart chart = (Chart) this.getSheet().getOwner();
			double areaWidth = chart.getChartArea().getWidthPixels();
			double areaHeight = chart.getChartArea().getHeightPixels();
			x2 = Units.toChartUnits(x2 / areaWidth) + x;
			y2 = Units.toChartUnits(y2 / areaHeight) + y;
		}
		return new double[]{x, y, x2, y2};
	}

	public ShapeOptionsView getOptionsView() {
		return new ShapeOptionsView(this, this.getProperties().getOptions());
	}

	/**
	 * A stored name comes first. An unnamed chart triggers naming of all charts and then re-reads
	 * its own name. Otherwise the number is the id minus the sheet's base id, modulo 1024:
	 * base+1030 gives 6, named "Object 6" for type 24, "AutoShape 6" for type 30, or by
	 * ShapeTypeNames. An id at or below the base gives "Shape <id>".
	 */
	public String getDisplayName() {
		String name = this.getProperties().getOptions().getString(50048);
		if (!StringUtil.isNullOrEmpty(name)) {
			return name;
		}
		if (this.getShapeType() == 5) {
			this.nameChartsUniquely();
			return this.getProperties().getOptions().getString(50048);
		}
		int index = this.getProperties().getInfo().getId() - this.getSheet().getIdRange().getBaseId();
		if (index > 0) {
			int number = index % 1024;
			int type = this.getShapeType();
			if (type != 24) {
				if (type != 30) {
					return ShapeTypeNames.getName(this.getShapeType()) + " " + number;
				}
				return "AutoShape " + number;
			}
			return "Object " + number;
		}
		return "Shape " + this.getProperties().getInfo().getId();
	}

	public void setHeightInches(double inches) {
		this.setHeightPixels(Units.inchesToPixels(inches));
	}

	/**
	 * Returns start column, offset in points, start row, offset, end column, offset, end row,
	 * offset, width in points and height in points. Sheet shapes are read in two-cell form. Any
	 * offset larger than its cell moves to the next cell with offset 0, which is also written back
	 * to the anchor. Example: offset 70 in a 64 px column moves to column+1 at 0.
	 */
	public double[] getRenderBounds() {
		int dpi = Units.getDpi();
		int startColumn;
		int endRow;
		int endColumn;
		double endColumnPoints;
		int startRow;
		double startColumnPoints;
		double endRowPoints;
		double startRowPoints;
		if (!this.isChartShape() && !this.isGroupChild()) {
			int mode = this.getAnchorMode();
			this.applyAnchorMode(2);
			startColumn = this.getProperties().getAnchor().getStartColumn();
			double columnOffset = this.getProperties().getAnchor().getStartColumnOffset();
			if (columnOffset > this.getSheetSettings().getSheetDataTable().getColumnWidthPixels(startColumn)) {
				startColumn++;
				this.getProperties().getAnchor().setStartColumn(startColumn);
				this.getProperties().getAnchor().setStartColumnOffset(0.0);
				columnOffset = 0.0;
			}
			double resolution = dpi;
			startColumnPoints = Units.pixelsToPoints(columnOffset, resolution);
			startRow = this.getProperties().getAnchor().getStartRow();
			double rowOffset = this.getProperties().getAnchor().getStartRowOffset();
			// A negative start row is read as row 0 with offset 0, but this is not written back.
			if (startRow < 0) {
				rowOffset = 0.0;
				startRow = 0;
			}
			if (rowOffset > this.getSheetSettings().getSheetDataTable().getRowHeightPixels(startRow)) {
				startRow++;
				this.getProperties().getAnchor().setStartRowOffset(0.0);
				this.getProperties().getAnchor().setStartRow(startRow);
				rowOffset = 0.0;
			}
			startRowPoints = Units.pixelsToPoints(rowOffset, resolution);
			endColumn = this.getProperties().getAnchor().getEndColumn();
			double endColumnOffset = this.getProperties().getAnchor().getEndColumnOffset();
			// The end column is not advanced past 16383.
			if (endColumn < 16383 && endColumnOffset > this.getSheetSettings().getSheetDataTable().getColumnWidthPixels(endColumn)) {
				endColumn++;
				this.getProperties().getAnchor().setEndColumn(endColumn);
				this.getProperties().getAnchor().setEndColumnOffset(0.0);
				endColumnOffset = 0.0;
			}
			endColumnPoints = Units.pixelsToPoints(endColumnOffset, resolution);
			endRow = this.getProperties().getAnchor().getEndRow();
			double endRowOffset = this.getProperties().getAnchor().getEndRowOffset();
			if (endRowOffset > this.getSheetSettings().getSheetDataTable().getRowHeightPixels(endRow)) {
				endRow++;
				this.getProperties().getAnchor().setEndRow(endRow);
				this.getProperties().getAnchor().setEndRowOffset(0.0);
				endRowOffset = 0.0;
			}
			endRowPoints = Units.pixelsToPoints(endRowOffset, resolution);
			// The previous mode is restored from the normalized two-cell values.
			this.applyAnchorMode(mode);
		} else {
			startColumn = this.getLeftEdgeColumn();
			double left = this.getLeftEdgeOffset();
			double resolution = dpi;
			startColumnPoints = Units.pixelsToPoints(left, resolution);
			startRow = this.getTopEdgeRow();
			startRowPoints = Units.pixelsToPoints(this.getTopEdgeOffset(), resolution);
			endColumn = this.getRightEdgeColumn();
			endColumnPoints = Units.pixelsToPoints(this.getRightEdgeOffset(), resolution);
			endRow = this.getBottomEdgeRow();
			endRowPoints = Units.pixelsToPoints(this.getBottomEdgeOffset(), resolution);
		}
		return new double[]{startColumn, startColumnPoints, startRow, startRowPoints, endColumn, endColumnPoints, endRow, endRowPoints, this.getWidthPoints(), this.getHeightPoints()};
	}

	public DiagramResult getDiagramResult() {
		// Only type 31 shapes have a diagram. The layout is sized to the current pixel extents
		// before it is built.
		if (this.getShapeType() == 31) {
			DiagramLayout layout = ((DiagramShape) this).getLayout();
			if (layout == null) {
				return null;
			}
			layout.setWidth(this.getWidthPixels());
			layout.setHeight(this.getHeightPixels());
			return layout.build();
		}
		return null;
	}

	public int getRightEdgeOffset() {
		return (int) (this.getRightEdgeCoords()[1] + 0.5);
	}

	public void setHeightCm(double value) {
		this.setHeightPixels(Units.metricToPixels(value));
	}

	/**
	 * Same eight anchor values as getRenderBounds, converted with ConvertUtil.toPoints to whole
	 * points and without normalizing offsets that exceed their cell.
	 */
	public int[] getRenderAnchorsInts() {
		int dpi = Units.getDpi();
		int startColumn;
		int startColumnPoints;
		int startRow;
		int startRowPoints;
		int endColumn;
		int endColumnPoints;
		int endRow;
		int endRowPoints;
		if (!this.isChartShape() && !this.isGroupChild()) {
			int mode = this.getAnchorMode();
			this.applyAnchorMode(2);
			startColumn = this.getProperties().getAnchor().getStartColumn();
			startColumnPoints = ConvertUtil.toPoints(this.getProperties().getAnchor().getStartColumnOffset(), dpi);
			startRow = this.getProperties().getAnchor().getStartRow();
			startRowPoints = ConvertUtil.toPoints(this.getProperties().getAnchor().getStartRowOffset(), dpi);
			endColumn = this.getProperties().getAnchor().getEndColumn();
			endColumnPoints = ConvertUtil.toPoints(this.getProperties().getAnchor().getEndColumnOffset(), dpi);
			endRow = this.getProperties().getAnchor().getEndRow();
			endRowPoints = ConvertUtil.toPoints(this.getProperties().getAnchor().getEndRowOffset(), dpi);
			this.applyAnchorMode(mode);
		} else {
			startColumn = this.getLeftEdgeColumn();
			startColumnPoints = ConvertUtil.toPoints(this.getLeftEdgeOffset(), dpi);
			startRow = this.getTopEdgeRow();
			startRowPoints = ConvertUtil.toPoints(this.getTopEdgeOffset(), dpi);
			endColumn = this.getRightEdgeColumn();
			endColumnPoints = ConvertUtil.toPoints(this.getRightEdgeOffset(), dpi);
			endRow = this.getBottomEdgeRow();
			endRowPoints = ConvertUtil.toPoints(this.getBottomEdgeOffset(), dpi);
		}
		return new int[]{startColumn, startColumnPoints, startRow, startRowPoints, endColumn, endColumnPoints, endRow, endRowPoints};
	}

	public boolean isLockedFlag() {
		return (this.flags & 1) != 0;
	}

	public double getRotationRaw() {
		return this.getProperties().getOptions().getFloat(4, 0.0F);
	}

	public void setFilled(boolean value) {
		this.getProperties().getOptions().setBit(959, 1, value);
	}

	public SheetPages getSheet() {
		return this.sheet;
	}

	public boolean isLockedText() {
		return (this.flags & 2) != 0;
	}

	public TextBoxFormat getTextBoxData() throws Exception {
		return this.getFormatCache().getTextBox();
	}

	public void setLeftOffset(int offset) {
		// Sets the pixel offset inside the start column and keeps the column, because -1 is
		// skipped. setLeftOffsetRaw writes the absolute pixel x instead.
		this.setLeftEdgeCoords(new double[]{-1.0, offset});
	}

	public int getSequence() {
		return this.sequence;
	}

	public boolean isSelected() {
		return this.getShapeSettings().isSelected();
	}

	public String getTextSource() {
		if (this.richText == null) {
			return null;
		}
		return this.getTextBodyRecord().getText();
	}

	public void setLeftOffsetRaw(int offset) {
		// Writes the absolute left in pixels through setOffsetPixel, so cell anchors move to
		// follow it.
		this.setOffsetPixel(true, offset);
	}

	public IWorkbook getWorkbookRef() {
		return this.sheet.getWorkbook();
	}

	/**
	 * True when there is no rich text, no frame, or the frame reports itself empty. Nothing is
	 * created here.
	 */
	public boolean isDataEmpty() {
		TextBody body = this.richText;
		if (body == null) {
			return true;
		}
		TextFrame frame = body.frame;
		if (frame == null) {
			return true;
		}
		return frame.isEmpty();
	}

	public TextBody getTextBodyRecord() {
		if (this.richText == null) {
			this.richText = new TextBody(this.getWorkbookRef(), this);
		}
		return this.richText;
	}

	public void setHasOutline(boolean value) {
		this.getProperties().getOptions().setBit(127, 7, value);
	}

	public WorkbookSheet getSheetSettings() {
		return this.sheet.getWorksheet();
	}

	/**
	 * Returns the existing line format when one is built. Otherwise mode 0 builds and returns the
	 * cache line. Mode 1 does the same only when forAuto and autoFormat differ, and returns null
	 * when they match. Mode 2 returns a new line format set up by ShapeHelper, without assigning
	 * it to the cache here. Any other mode returns null.
	 */
	public LineFormat getFormatStyle(int mode, boolean forAuto) {
		ShapeFormat format = this.formatCache;
		LineFormat line;
		if (format == null) {
			line = null;
		} else {
			line = format.line;
		}
		if (line == null) {
			if (mode != 0) {
				if (mode != 1) {
					if (mode != 2) {
						return line;
					}
					line = new LineFormat(this.getFormatCache());
					ShapeHelper.initLine(this, line);
					return line;
				}
				boolean autoFormat = this.autoFormat;
				if (forAuto) {
					if (autoFormat) {
						return null;
					}
				} else if (!autoFormat) {
					return null;
				}
			}
			return this.getFormatCache().getLine();
		}
		return line;
	}

	public int getGridHeight() throws Exception {
		return this.getTextBodyFrame().getGridHeight();
	}

	public void setSelectable(boolean value) {
		if (this.getTypeInfo() == null) {
			return;
		}
		this.getTypeInfo().setSelectable(value);
	}

	public ShapeProperties getProperties() {
		return this.properties;
	}

	/**
	 * Column counterpart of shiftByRows, with a limit of column 16383. The one-cell path resets
	 * the offset with setLeftOffset(0) when the deletion covers the start column.
	 */
	public void shiftByColumns(int column, int count, WorkbookSheet worksheet, boolean flag) {
		int mode = this.getAnchorMode();
		if (mode != 1) {
			if (mode == 2) {
				int startColumn = this.getLeftEdgeColumn();
				this.getLeftEdgeOffset();
				int endColumn = this.getRightEdgeColumn();
				int endColumnOffset = this.getRightEdgeOffset();
				if (count > 0) {
					if (column <= startColumn) {
						int newStart = startColumn + count;
						int newEnd = endColumn + count;
						if (newStart > 16383 || newEnd > 16383) {
							throw new CellsException(10, "Aspose.Cells cannot shift nonblank cell off the worksheet.");
						}
						this.getProperties().getAnchor().setStartColumn(newStart);
						this.getProperties().getAnchor().setEndColumn(newEnd);
						return;
					}
					// As with rows, an end offset of 0 means the last covered column is
					// endColumn-1, and the +1 below restores the boundary form after the end is
					// shifted.
					if (endColumnOffset == 0) {
						endColumn--;
					}
					if (column <= endColumn) {
						int newEnd = endColumn + count;
						int value = endColumnOffset == 0 ? newEnd + 1 : newEnd;
						this.getProperties().getAnchor().setEndColumn(value);
					}
					return;
				}
				int lastColumn;
				if (endColumnOffset == 0) {
					lastColumn = endColumn - 1;
				} else {
					lastColumn = endColumn;
				}
				// Last deleted column: column 2 with count -3 deletes columns 2..4, giving 4.
				int deletedEnd = column - count - 1;
				if (column < startColumn) {
					if (deletedEnd < startColumn) {
						int newEnd = endColumn + count;
						this.getProperties().getAnchor().setStartColumn(startColumn + count);
						this.getProperties().getAnchor().setEndColumn(newEnd);
						return;
					}
					if (deletedEnd < lastColumn) {
						this.getProperties().getAnchor().setX(0);
						int newEnd = endColumn + count;
						this.getProperties().getAnchor().setStartColumn(column);
						this.getProperties().getAnchor().setEndColumn(newEnd);
						return;
					}
					this.getProperties().getAnchor().setStartColumn(column);
					this.getProperties().getAnchor().setX(0);
				} else {
					if (column > lastColumn) {
						return;
					}
					if (deletedEnd < lastColumn) {
						int newEnd = endColumn + count;
						this.getProperties().getAnchor().setEndColumn(newEnd);
						return;
					}
				}
				this.getProperties().getAnchor().setEndColumn(column);
				this.getProperties().getAnchor().setX2(0);
			}
		} else {
			int startColumn = this.getLeftEdgeColumn();
			if (column <= startColumn) {
				if (count < 0 && column - count > startColumn) {
					this.setLeftOffset(0);
				} else {
					column = startColumn + count;
				}
				if (column > 16383) {
					throw new CellsException(10, "Can not shift object off the sheet.");
				}
				this.setLeftEdgeColumn(column);
			}
		}
	}

	public TextLink getTextBoxProps() {
		return new TextLink(this);
	}

	public void setFlag(int bit, boolean value) {
		this.getProperties().getOptions().setBit(127, bit, value);
	}

	public ShapeTypeInfo getTypeInfo() {
		return this.typeInfo;
	}

	/**
	 * Chart shapes and group children are ignored. Others convert to absolute form, write the
	 * offset truncated to whole pixels (12.9 gives 12), and convert back so the cell anchor
	 * follows.
	 */
	public void setOffsetPixel(boolean horizontal, double offset) {
		if (!this.isChartShape() && !this.isGroupChild()) {
			int mode = this.getAnchorMode();
			this.applyAnchorMode(0);
			if (horizontal) {
				this.getProperties().getAnchor().setX((int) offset);
			} else {
				this.getProperties().getAnchor().setY((int) offset);
			}
			this.applyAnchorMode(mode);
		}
	}

	public FrameSettings getFrameSettings() {
		return new FrameSettings(this);
	}

	public void setShapeName(String shapeName) {
		this.shapeName = shapeName;
	}

	public boolean isChartShape() {
		return this.sheet.isChart();
	}

	/**
	 * Row counterpart of setLeftEdgeCoords. All shapes on a chart sheet are ignored here.
	 */
	public void setTopEdgeCoords(double[] position) {
		if (this.isChartSheetShape()) {
			return;
		}
		if (this.isGroupChild()) {
			return;
		}
		int row = (int) position[0];
		double offset = position[1];
		if (this.isChartShape()) {
			if (offset >= 0.0) {
				// The pixel offset is scaled to 0..4000 of the chart area and clamped at 4000: 150
				// px in a 300 px area gives 2000.
				int y = (int) (offset * 4000.0 / ((Chart) this.getSheet().getOwner()).getChartArea().getHeightPixels() + 0.5);
				int clamped = y > 4000 ? 4000 : y;
				this.getProperties().getAnchor().setY(clamped);
			}
			return;
		}
		int mode = this.getAnchorMode();
		this.applyAnchorMode(1);
		if (row >= 0) {
			this.getProperties().getAnchor().setStartRow(row);
		}
		if (offset >= 0.0) {
			this.getProperties().getAnchor().setStartRowOffset(offset);
		}
		this.applyAnchorMode(mode);
	}

	public int getBlockHeight() throws Exception {
		return this.getTextBodyFrame().getBlockHeight();
	}

	/**
	 * Stores the name in option 50048 and, for a non-empty name, mirrors it into the text run's
	 * code. With a macroRef, the ref's name is set too. Without one, only type 11 with a text run
	 * mirrors the name, and a code starting with NUL is first saved as altCode when altCode is
	 * empty. A run with neither code nor altCode is left alone.
	 */
	public void setTextValue(String name) {
		this.getProperties().getOptions().setValue(50048, 2, name);
		if (!StringUtil.isNullOrEmpty(name)) {
			MacroRefBase ref = this.macroRef;
			TextRun run;
			if (ref != null) {
				ref.name = name;
				run = this.textRun;
				if (run == null) {
					return;
				}
			} else {
				if (this.textRun == null || this.getShapeType() != 11) {
					return;
				}
				if (StringUtil.isNullOrEmpty(this.textRun.altCode)) {
					if (StringUtil.isNullOrEmpty(this.textRun.code)) {
						return;
					}
					if (this.textRun.code.charAt(0) == '\0') {
						TextRun current = this.textRun;
						current.altCode = current.code;
					}
				}
				run = this.textRun;
			}
			run.code = name;
		}
	}

	public boolean isChartSheetShape() {
		// True for a chart collection on a worksheet of kind 2.
		return this.sheet.isChart() && this.getSheetSettings().getKind() == 2;
	}

	public byte[] getFormulaBytes() {
		return this.formulaBytes;
	}

	public int getRowHeight() throws Exception {
		return this.getTextBodyFrame().getRowHeight();
	}

	public void setCharted(boolean value) {
		if (this.getTypeInfo() == null) {
			return;
		}
		this.getTypeInfo().setCharted(value);
	}

	public boolean isSelectedAll() {
		return this.sheet.isAllSelected();
	}

	public int[] getRotatedPixelBounds(double angle) {
		return this.getRotatedBounds(angle, this.getLeftPixel(), this.getTopPixel(), this.getWidthPixels(), this.getHeightPixels());
	}

	/**
	 * Returns 202 unless rich text, its frame and the frame's placement all exist.
	 */
	public int getDefaultFont() {
		TextBody body = this.richText;
		if (body != null) {
			TextFrame frame = body.frame;
			if (frame != null) {
				SimplePlacement placement = frame.placement;
				if (placement != null) {
					return placement.getCode();
				}
			}
		}
		return 202;
	}

	/**
	 * Changes the rotation while keeping the same centre. The box stored for the old angle is
	 * first swapped back to upright, since the swap is its own inverse, then swapped for the new
	 * angle and written. Example: 100x40 at (200, 300), going from 0 to 90 degrees, becomes (230,
	 * 270, 40, 100). Chart shapes work in two-cell chart units and sheet shapes in absolute
	 * pixels. Group children only get the new angle.
	 */
	public void setRotationAngleValue(double angle) {
		double current = this.getRotationRaw();
		if (current == angle) {
			return;
		}
		if (this.isChartShape()) {
			int mode = this.getAnchorMode();
			this.applyAnchorMode(2);
			Chart chart = (Chart) this.getSheet().getOwner();
			double areaWidth = chart.getChartArea().getWidthPixels();
			double areaHeight = chart.getChartArea().getHeightPixels();
			float[] bounds = this.getRotatedFloatBounds(current);
			int x = (int) (bounds[0] * 4000.0F / areaWidth + 0.5);
			int width = (int) (bounds[2] * 4000.0F / areaWidth + 0.5);
			this.setAnchorCoords(2, x, (int) (bounds[1] * 4000.0F / areaHeight + 0.5), width, (int) (bounds[3] * 4000.0F / areaHeight + 0.5));
			// The old box must already be written back before this call, because the Rev method
			// reads the shape's current position and size.
			float[] rotated = this.getRotatedFloatBoundsRev(angle);
			int rotatedX = (int) (rotated[0] * 4000.0F / areaWidth + 0.5);
			int rotatedWidth = (int) (rotated[2] * 4000.0F / areaWidth + 0.5);
			this.setAnchorCoords(2, rotatedX, (int) (rotated[1] * 4000.0F / areaHeight + 0.5), rotatedWidth, (int) (rotated[3] * 4000.0F / areaHeight + 0.5));
			this.applyAnchorMode(mode);
		} else if (!this.isGroupChild()) {
			int mode = this.getAnchorMode();
			this.applyAnchorMode(0);
			int[] bounds = this.getRotatedPixelBounds(current);
			this.setRotationBox(0, false, bounds[0], bounds[1], bounds[2], bounds[3]);
			int[] rotated = this.getRotatedRect(angle);
			this.setRotationBox(mode, true, rotated[0], rotated[1], rotated[2], rotated[3]);
			this.applyAnchorMode(mode);
		}
		// The raw angle is stored last, because the box calculations above use the shape's current
		// extents.
		this.setRotationAngle(angle);
	}

	/**
	 * Fill counterpart of getFormatStyle with the same mode rules. Mode 2 returns a new FillFormat
	 * set up by ShapeHelper, without assigning it to the cache here.
	 */
	public FillFormat getFormatCacheFor(int mode, boolean forAuto) {
		ShapeFormat format = this.formatCache;
		FillFormat fill;
		if (format == null) {
			fill = null;
		} else {
			fill = format.fill;
		}
		if (fill == null) {
			if (mode != 0) {
				if (mode != 1) {
					if (mode != 2) {
						return fill;
					}
					fill = new FillFormat(this.getFormatCache());
					ShapeHelper.initFill(this, fill);
					return fill;
				}
				boolean autoFormat = this.autoFormat;
				if (forAuto) {
					if (autoFormat) {
						return null;
					}
				} else if (!autoFormat) {
					return null;
				}
			}
			return this.getFormatCache().getFill();
		}
		return fill;
	}

	public final boolean isChartSheetChartArea() {
		// True only for a type 5 shape that is the first chart's area on a worksheet of kind 2.
		return this.getShapeType() == 5 && this == this.getSheetSettings().getCharts().get(0).getChartArea() && this.getSheetSettings().getKind() == 2;
	}

	public int getColumnHeight() throws Exception {
		return this.getTextBodyFrame().getColumnHeight();
	}

	public void setLayout(int layout) throws Exception {
		this.getTextBodyFrame().setLayout(layout);
	}

	/**
	 * Decodes the tokens with this shape as context and drops the first character of the result; a
	 * result of 0 or 1 characters gives null. Example: a decoded text of 4 characters returns its
	 * last 3.
	 */
	public final String decodeText(byte[] bytes, boolean first, boolean second) {
		StringBuilder builder = new StringBuilder(bytes.length);
		FormulaDecoder decoder = new FormulaDecoder(this.getSheetSettings(), 0, false);
		decoder.setContext(4, this);
		decoder.decode(bytes, 0, bytes.length, builder);
		if (builder.length() > 1) {
			return builder.substring(1, builder.length() - 1 + 1);
		}
		return null;
	}

	/**
	 * Returns {left, top, width, height} in pixels when absolute is true, converting and then
	 * restoring the mode. When absolute is false it returns the raw start and end offsets of the
	 * stored mode; for a two-cell anchor these are offsets inside cells, not a size.
	 */
	public double[] getCoordinatesArray(boolean absolute) {
		int mode = this.getAnchorMode();
		if (absolute && mode != 0) {
			this.applyAnchorMode(0);
		}
		double[] coordinates = {this.getProperties().getAnchor().getStartColumnOffset(), this.getProperties().getAnchor().getStartRowOffset(), this.getProperties().getAnchor().getEndColumnOffset(), this.getProperties().getAnchor().getEndRowOffset()};
		if (absolute && mode != 0) {
			this.applyAnchorMode(mode);
		}
		return coordinates;
	}

	public OutlineFormat getOutlineFormat() throws Exception {
		return this.getFormatCache().getOutline();
	}

	public void setInsideView(boolean value) throws Exception {
		this.getTextBodyFrame().setInsideView(value);
	}

	// The text of an equation shape and the equation kept in step with it.
	public String text;

	public Equation equation;

	public Equation getEquation() {
		return this.equation;
	}

	@Override
	public ShapeProperties getShapeProperties() {
		// Gives PageAccessor the same properties object that getProperties returns.
		return this.getProperties();
	}
}
