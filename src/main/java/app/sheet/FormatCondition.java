/*
 * Declares a conditional-format operand that exposes its evaluated condition, current value and
 * layout as EvaluationResult objects. It also exposes many display and state properties, cells by
 * row and column, nested items by index, and a FormatCondition for a given EvaluationContext.
 */
package app.sheet;

public interface FormatCondition extends Operand {
	EvaluationResult getCondition();
	
	int getFontSize();
	
	int isEnabled();
	
	boolean isPrintable();
	
	boolean hasFlag(int flag);
	
	boolean getGap();
	
	int getHeight();
	
	int getOrientation();
	
	boolean isLocked();
	
	FormatCondition getIndexAt(int i);
	
	void setSelected(boolean value);
	
	FormatCondition getSubItem(int i);
	
	void refresh();
	
	EvaluationResult getCellAt(int row, int col);
	
	int getColumnCount();
	
	int getLineWidth();
	
	int getMode();
	
	boolean isVisible();
	
	boolean contains(EvaluationResult cell);
	
	int getLevel();
	
	FormatCondition withContext(EvaluationContext context);
	
	boolean hasCell(int row, int col);
	
	boolean isEditable();
	
	boolean isActive();
	
	boolean getMaxValue();
	
	EvaluationResult getLayout();
	
	int getIndex();
	
	int getStage();
	
	EvaluationResult getCurrentValue();
	
	/**
	 * isApplicable and applyTo share one signature: an evaluation context and an array of ids.
	 */
	boolean isApplicable(EvaluationContext context, int[] ids);
	
	boolean applyTo(EvaluationContext context, int[] ids);
	
	int getOverlay();
	
	boolean isResizable();
	
	boolean getScrollOffset();
	
	int getRenderer();
	
	int getBorderWidth();
}
