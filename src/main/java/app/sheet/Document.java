/*
 * Holds one workbook together with its state, security, signature and annotation helpers, and
 * drives loading, saving and the pending-cell update passes. Loading goes through loadFromPath,
 * which builds a fresh Workbook and hands the opened stream to a DocumentLoader. Saving runs
 * saveAs, then saveWithOptions, then serialize. serialize calls applyModeChange, which can call
 * changeMode and then writeDocument; writeDocument walks every record through traverseContent with
 * a WriteHandler before WriterFactory writes the output. The mode and compressionLevel fields are
 * shared by all of these steps. The updatesApplied flag in DocumentState decides whether
 * applyPendingChanges or compressPages still has to apply pending formulas.
 */
package app.sheet;

import app.sheet.base.system.fonts.FontManager;
import app.sheet.common.util.ByteUtil;
import app.sheet.common.util.Disposable;
import app.sheet.common.util.StringUtil;
import app.sheet.base.util.io.Directory;
import app.sheet.base.util.io.File;
import app.sheet.base.util.io.FileStream;
import app.sheet.base.util.io.Path;
import app.sheet.base.util.io.Stream;
import app.sheet.system.info.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Releasing through dispose nulls almost every field, so no other method may be called on the
 * instance afterwards.
 */
public class Document implements Disposable {
   public AnnotationManager annotationManager;
   public SignatureCollection signatureHandler;
   public CacheStore cacheStore;
   /**
    * When set, clearSignatures keeps the signatures but still removes signature fields and marks
    * the state changed.
    */
   public boolean locked;
   /**
    * Starts empty; loadFromPath sets it, and so does each save whose format is not PDF or 20–22.
    * getParentPath derives its result from it.
    */
   public String sourcePath = "";
   public String baseUrl;
   public Workbook pageList;
   /**
    * clearSignatures does nothing at all unless this list exists and has at least one item.
    */
   public UpdateList pendingUpdates;
   public DocumentState documentState;
   /**
    * loadFromPath drops the handler again when the loader leaves it with an empty state.
    */
   public SecurityHandler securityHandler = null;
   public InterruptMonitor progressMonitor;

   /* Image settings of the document. */
   public ImageSettings imageSettings = null;

   public boolean autoSave = false;
   /**
    * The mode field is derived from this level through FormatUtils.computeMode, so the two are
    * changed together.
    */
   public int compressionLevel = 6;
   public FormatPolicy formatPolicy;
   /**
    * Document mode variable.
    */
   public int mode = 1;
   public HashMap attributes = new HashMap();
   /**
    * Guards dispose so that a second call returns at once.
    */
   public boolean disposed = false;

   /**
    * Byte table that decryptString turns into text; getOwnerKey returns that text only for
    * encrypted documents.
    */
   public static byte[] encodedData = new byte[] { 14, 61, 42, 39, 62, 42, 63, 34, 36, 37, 107, 4, 37, 39, 50, 101, 107, 8, 57, 46, 42, 63, 46, 47, 107, 60, 34, 63, 35, 107, 111, 48, 27, 54, 101, 8, 36, 59, 50, 57, 34, 44, 35, 63, 107, 121, 123, 123, 120, 107, 102, 107, 121, 123, 122, 125, 107, 10, 56, 59, 36, 56, 46, 107, 27, 63, 50, 107, 7, 63, 47, 101};

   public Document() {
      // Uses the same default level of 6 that the field initializer gives.
      this(6);
   }

   /**
    * Constructor that takes compression level.
    *
    * @param compressionLevel Compression level to use.
    */
   public Document(int compressionLevel) {
      // Runs first, so the new mode is computed from the requested level and the field's initial
      // mode of 1.
      setCompressionMode(compressionLevel);
      documentState = new DocumentState(this);
      pageList = new Workbook(this, false);
      imageSettings = new ImageSettings(true);
   }

   /**
    * Constructs and loads a document from a file.
    *
    * @param filePath
    *            The path of the file to load.
    * @throws Exception
    */
   public Document(String filePath) throws Exception {
      // Unlike the other constructors, it creates no DocumentState or ImageSettings here; it
      // leaves all setup to loadFromPath.
      loadFromPath(filePath, new LoadOptions());
   }

   /**
    * Reverses a single-byte XOR with 75 over the whole array, decodes the bytes with the default
    * TextDecoder, and fills the ${P} token with the product name. For example, a byte of 75
    * becomes 0 and a byte of 0 becomes 75.
    */
   public static String decryptString(byte[] data) {
      byte[] result = new byte[data.length];
      for (int pos = 0; pos < data.length; ++pos) {
         result[pos] = (byte) ((data[pos] & 255) ^ 75);
      }
      String returnStr = StringUtil.replace(TextDecoder.getDefault().decode(result), "${P}", ProductInfo.getProduct());
      // Requires a release date of at least four characters, or substring throws.
      String versionStub = ProductInfo.getReleaseDate().substring(0, 4);

      // The literal is swapped for the first four release-date characters only when those are
      // absent from the text and the literal is present. Otherwise the text is returned unchanged.
      if (returnStr.indexOf(versionStub) < 0 && returnStr.indexOf("2016") > -1) {
         returnStr = StringUtil.replace(returnStr, "2016", versionStub);
      }

      return returnStr;
   }

   /**
    * Clears signatures and related properties.
    */
   public void clearSignatures() {
      if (pendingUpdates != null && pendingUpdates.items.size() > 0) {
         // Signatures and their package properties are removed only when the document is signed
         // and not locked. The field removal and change mark below run in either case.
         if (hasSignatures() && !locked) {
            if (securityHandler != null) {
               securityHandler.removeSignatures(this);
            }

            //remove the signatures
            PackageRoot pageRefs = getPages().getPackageRoot();
            // A workbook without a package root has no signature properties to drop, so that step
            // is skipped.
            if (pageRefs != null) {
               pageRefs.getProperties().remove("_signatures");
               pageRefs.getProperties().remove("_xmlsignatures");
            }
            getDocumentState().signed = false;
         }
         documentState.removeSignatureFields(false);
         documentState.markChanged(2);
      }
   }

   /**
    * Retrieves document's attributes dictionary.
    *
    * @return document attributes dictionary
    */
   public HashMap getAttributes() {
      return attributes;
   }

   /**
    * Check if the document is protected.
    *
    * @return True if the document is protected
    */
   public boolean isProtected() {
      return ProtectionUtils.isEncrypted(getDocumentState().protection);
   }

   public String getOwnerKey() {
      // Returns null for unencrypted documents, so callers must handle a missing key.
      if (ProtectionUtils.isEncrypted(getDocumentState().protection)) {
         return decryptString(encodedData);
      }
      return null;
   }

   /**
    * Save the document to specified path in the given format.
    *
    * @param path
    *            The path where the document is to be saved.
    * @throws Exception
    */
   public void saveAs(String path, int encoding) throws Exception {
      // Derives the target format from the path and encoding, using the document's current
      // compression level.
      SaveOptions options = FormatUtils.createSaveOptions(path, getCompressionLevel(), encoding, null);
      saveWithOptions(path, options);
   }

   /**
    * Save the document with the given options.
    *
    * @param path
    *            The path where to save document
    * @param options
    *            Options of the save operation
    * @throws Exception
    */
   public void saveWithOptions(String path, SaveOptions options) throws Exception {
      // Creates only the immediate parent directory named by the path, and only when the options
      // ask for it.
      if (options.isCreateDirectory()) {
         final String dir = Path.getDirectoryName(path);
         if (!Directory.exists(dir)) {
            Directory.createDirectory(dir);
         }
      }

      // An Open XML workbook format already set in the options is kept. Otherwise the format is
      // replaced only when the file extension maps to one of those five; for example, options with
      // another format and a path ending in .xlsm switch to XLSM.
      if (options instanceof WorkbookSaveOptions) {
         switch (options.getFormat()) {
            case FormatUtils.XLSX:
            case FormatUtils.XLSM:
            case FormatUtils.XLTX:
            case FormatUtils.XLTM:
            case FormatUtils.XLAM:
               break;
            default:
               final int fileExt = FormatUtils.getFormatFromExtension(Path.getExtension(path));
               switch (fileExt) {
                  case FormatUtils.XLSX:
                  case FormatUtils.XLSM:
                  case FormatUtils.XLTX:
                  case FormatUtils.XLTM:
                  case FormatUtils.XLAM:
                     options.setFormat(fileExt);
               }
         }
      } else if (options instanceof LegacySaveOptions) {
         // The extension must equal ".xlt" exactly as returned, so the check is case-sensitive.
         if (".xlt".equals(Path.getExtension(path))) {
            ((LegacySaveOptions) options).template = true;
         }
      } else if (options instanceof RenderSaveOptions) {
         // Rendering writes its own output and returns early, so sourcePath is not updated and no
         // file stream is opened here.
         RenderSaveOptions renderOptions = (RenderSaveOptions) options;
         String pageSize = null;
         if (renderOptions.isUseSheetPageSize()) {
            pageSize = getPages().get(getPages().getActiveIndex()).getPageSize();
         }

         Renderer renderer = new Renderer(this, path, pageSize, renderOptions);
         renderer.render();
         return;
      }

      // PDF and formats 20–22 leave sourcePath unchanged. Every other format records the target
      // path when it is not empty.
      switch (options.getFormat()) {
         case FormatUtils.PDF:
         case 20:
         case 21:
         case 22:
            break;
         default:
            if (!StringUtil.isNullOrEmpty(path)) {
               sourcePath = path;
            }
            break;
      }

      // The stream is closed in finally even when serialize throws; the exception is rethrown
      // unchanged.
      FileStream output = File.create(path);
      try {
         serialize(output, options);
      } catch (Exception e) {
         throw e;
      } finally {
         if (output != null) {
            output.close();
         }
      }
   }

   /**
    * Feeds records to the visitor in a fixed order. Shared strings (operation 2) and styles (8)
    * come first, then each sheet's rows (4), cells (1), columns (7), merged cells (6), auto
    * filters (12) and print settings (10). A section is visited only when it is non-empty and
    * handleOperation accepts its code, and the walk ends as soon as the visitor reports it is
    * stopped.
    */
   public void traverseContent(RecordVisitor callback) {

      SharedStringList sharedStrings = pageList.getSharedStrings();
      if (sharedStrings.getCount() > 0) {
         if (callback.handleOperation(2)) {
            for (int a = 0, cnt = sharedStrings.getCount(); a < cnt; a++) {
               BinaryRecord record = sharedStrings.get(a).record;
               byte[] data = record.data;
               // Records of two bytes or less are skipped. The length of -1 asks the visitor to
               // take the record as a whole.
               if (data != null && data.length > 2) {
                  // A true result means the visitor produced a new buffer, which replaces the
                  // record's bytes in place.
                  if (callback.visit(record, data, 0, -1)) {
                     record.data = callback.getBuffer();
                  }
                  if (callback.isStopped()) {
                     return;
                  }
               }
            }
         }
      }

      if (pageList.getStyles() != null && pageList.getStyles().getCount() > 0) {
         if (callback.handleOperation(8)) {
            Iterator iterator = pageList.getStyleItems().iterator();
            while (iterator.hasNext()) {
               ((StyleEntry) iterator.next()).process(callback);
               if (callback.isStopped()) {
                  return;
               }
            }
         }
      }

      for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) pageList) {

         if (callback.getSink() != null) {
            // Lets the sink know which sheet the following records belong to.
            callback.getSink().currentSheet = sheet;
         }

         // For a view type 2 sheet with charts, only the first chart is visited and the other
         // sections of that sheet are skipped. If operation 3 is refused, the sheet falls through
         // to the normal sections.
         if (sheet.getViewType() == 2 && sheet.getCharts().getCount() > 0 && callback.handleOperation(3)) {
            sheet.getCharts().get(0).process(callback);
            if (callback.isStopped()) {
               return;
            }
            continue;
         }
         // Checked through peekRowCells, which may return null, before getRowCells is used.
         if (sheet.peekRowCells() != null && sheet.peekRowCells().getCount() > 0) {
            if (callback.handleOperation(4)) {
               sheet.getRowCells().process(callback);
               if (callback.isStopped()) {
                  return;
               }
            }
         }
         //cells
         CellStore cells = sheet.getSheetDataTable().rowStore;
         if (cells.liveCount > 0) {
            if (callback.handleOperation(1)) {
               cells.process(callback);
               if (callback.isStopped()) {
                  return;
               }
            }
         }
         //column info
         ColumnCollection columns = sheet.getColumnInfos();
         if (columns.getCount() > 0) {
            if (callback.handleOperation(7)) {
               columns.process(callback);
               if (callback.isStopped()) {
                  return;
               }
            }
         }
         //merged cells
         MergedCellCollection merge = sheet.mergedCells;
         if (merge != null && merge.getCount() > 0) {
            if (callback.handleOperation(6)) {
               merge.process(callback);
               if (callback.isStopped()) {
                  return;
               }
            }
         }
         //auto filters
         AutoFilterCollection autofilters = sheet.getAutoFilter();
         if (autofilters != null && autofilters.getCount() > 0) {
            if (callback.handleOperation(12)) {
               autofilters.process(callback);
               if (callback.isStopped()) {
                  return;
               }
            }
         }

         //print prefs
         PrintAreaCollection printSettings = sheet.printSettings;
         if (printSettings != null && printSettings.getCount() > 0) {
            if (callback.handleOperation(10)) {
               printSettings.process(callback);
               if (callback.isStopped()) {
                  return;
               }
            }
         }

      }
   }

   /**
    * Set document label
    *
    * @param label
    */
   public void setPageLabel(String label) {
      pageList.setLabel(label);
   }

   /**
    * Set document outlines
    *
    * @param outlineBookmarks
    */
   public void setOutline(SheetRange outlineBookmarks) {
      pageList.setOutline(outlineBookmarks);
   }

   /**
    * Set document's source file path
    *
    * @param sourcePath
    */
   public void setSourcePath(String sourcePath) {
      this.sourcePath = sourcePath;
   }

   /**
    * Set document's ProgressMonitor
    *
    * @param progressMonitor
    */
   public void setProgressMonitor(InterruptMonitor progressMonitor) {
      this.progressMonitor = progressMonitor;
   }

   /**
    * Set document base url
    *
    * @param url
    * @see #getBaseUrl()
    */
   public void setBaseUrl(String url) {
      baseUrl = url;
   }

   /**
    * Applies the pending cell updates of all sheets through the given context; entries whose
    * index link is broken are removed.
    */
   public void applyUpdates(RecordContext updateContext) {
      // Walks sheets from last to first and each cell store from its end. This way removeAt never
      // shifts an index that is still to be visited.
      updateContext.mode = 1;
      Worksheet sheetData;
      for (int a = pageList.getCount() - 1; a > -1; a--) {
         sheetData = pageList.get(a).getSheetDataTable();
         if (RuntimeOptions.deferredUpdates) {
            // With deferred updates, the context is pointed at the sheet being processed before
            // its cells are applied.
            updateContext.setWorkbook(sheetData.getSheet());
         }
         CellStore cells = sheetData.rowStore;
         if (cells.liveCount >= 1) {
            CellIndex mapCells = sheetData.getCellManager().cellIndex;
            for (int b = cells.length - 1; b > -1; b--) {
               Formula cell = cells.items[b];
               if (cell != null) {
                  if (cell.isPending()) {
                     CellNode node = mapCells.find(cell.row, cell.column);
                     // A pending formula is applied only if the cell index still maps its row and
                     // column to this very object. Otherwise the store entry is stale and is
                     // removed.
                     if (node != null && node.value.entry == cell && cell.isPending()) {
                        // The returned context replaces the current one for the remaining cells.
                        updateContext = cell.applyUpdate(updateContext);
                     } else {
                        cells.removeAt(b);
                     }
                  }
               }
            }
         }
      }
      // Set so that applyPendingChanges and compressPages skip a second pass.
      getDocumentState().updatesApplied = true;
   }

   /**
    * Runs in four steps. It rewrites media record headers for the target layout, refreshes
    * equation shapes, streams all content through a WriteHandler, and finally writes raw parts
    * when a full rewrite is needed.
    */
   public final void writeDocument(RecordWriter writer, RecordContext context) throws Exception {
      for (MediaPart page : (Iterable<MediaPart>) pageList.getMediaParts()) {
         if (page.getItems() != null && page.getItems().size() > 0) {
            for (MediaItem media : page.getItems()) {
               BinaryRecord record = media.record;
               byte[] data = record.data;
               if (data != null && data.length > 2) {
                  byte[] newData;
                  // Each record keeps its two ID bytes. In the extended case, the body after a
                  // four-byte header is copied right after the ID; the data must hold at least the
                  // declared length or arraycopy throws.
                  if (context.extendedLengths) {
                     int recLen = ByteUtil.readInt(data, 0) + 2;
                     newData = new byte[recLen];
                     newData[0] = data[0]; //ID
                     newData[1] = data[1]; //ID
                     System.arraycopy(data, 4, newData, 2, recLen - 2);
                  } else {
                     // With a short at offset 0 reading 10, recLen is 14. Ten bytes from offset 2
                     // land at offsets 4–13, and offsets 2–3 stay zero.
                     int recLen = (ByteUtil.readShort(data, 0) & 0xffff) + 4;
                     newData = new byte[recLen];
                     newData[0] = data[0]; //ID
                     newData[1] = data[1]; //ID
                     System.arraycopy(data, 2, newData, 4, recLen - 4);
                  }
                  record.data = newData;
               }
            }
         }
      }

      for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) pageList) {
         // Equations are updated before traversal, so the records written below carry the current
         // shape text.
         final SheetPages equations = sheet.peekDrawings();
         if (equations != null && equations.getCount() > 0) {
            for (ShapeObject shape : (Iterable<ShapeObject>) equations) {
               if (!StringUtil.isNullOrEmpty(shape.text) && shape.getEquation() != null) {
                  shape.getEquation().update(pageList, sheet, shape.text);
               }
            }
         }
      }

      WriteHandler callback = new WriteHandler(writer, context);
      traverseContent(callback);

      // Raw parts are written after all traversed content, with the context reset to the cell
      // section and the writer switched to raw mode.
      if (shouldRewriteAll()) {
         context.startCells();
         context.writingRawParts = true;
         writer.setRawMode(true);
         ArrayList rawItems = pageList.getRawParts();
         for (Iterator iterator = rawItems.iterator(); iterator.hasNext(); ) {
            RawPart item = (RawPart) iterator.next();
            item.content.write(callback);
         }
      }
   }

   public final void loadFromPath(String filePath, LoadOptions options) throws Exception {
      // sourcePath and a new Workbook are set before validation and opening, so a failing path
      // still leaves them replaced.
      sourcePath = filePath;
      pageList = new Workbook(this, true);
      ProtectionUtils.validatePath(filePath);
      // The stream is closed in finally whether or not the loader succeeds.
      FileStream input = File.open(filePath, 3, 1, 3);
      try {
         DocumentLoader loader = new DocumentLoader(this);
         loader.load(filePath, input, options);
         if (securityHandler != null && securityHandler.state.empty) {
            securityHandler = null;
         }
      } finally {
         if (input != null) {
            input.close();
         }
      }
   }

   /**
    * Applies pending changes and clears temporary data.
    */
   public void refreshAll() {
      // Pending formulas are applied before the compact-mode shared caches are dropped.
      applyPendingChanges();
      clearTemporaryData();
   }

   /**
    * Compacts the cell tables of all sheets, applies pending cell updates and removes entries whose index link is broken.
    */
   public void compressPages(UserInfo usrInfo) {
      // Pending formulas are looked for only when updates are not deferred, not yet applied, and
      // the mode is 1. In compact mode a translation context is built up front.
      boolean scanForPending = !getDocumentState().isDeferred() && !getDocumentState().updatesApplied && getMode() == 1;
      int pageCount = pageList.getCount();
      boolean createTranslator = getDocumentState().compactMode;
      CellsException error = null;
      EvaluationContext translatorCtx = null;
      if (createTranslator) {
         translatorCtx = new EvaluationContext(this, 1, usrInfo);
      }
      //scanning for pending changes

      CellStore cells;
      boolean applyPending = false;
      boolean isEmpty = true;
      // Compacts each store in compact mode and notes whether any sheet has live cells. The
      // pending scan stops for all later sheets once one pending formula is found anywhere.
      for (int pageIdx = 0; pageIdx < pageCount; pageIdx++) {
         cells = pageList.get(pageIdx).getSheetDataTable().rowStore;
         if (createTranslator) {
            cells.compact();
            translatorCtx.setSheetIndex(pageIdx);
         }
         if (cells.liveCount > 0) {
            Formula[] formulas = cells.items;
            if (isEmpty) {
               isEmpty = false;
            }
            if (scanForPending) {
               for (int itemIdx = cells.length - 1; itemIdx > -1; itemIdx--) {
                  if (formulas[itemIdx] != null && formulas[itemIdx].isPending()) {
                     scanForPending = false;
                     applyPending = true;
                     break;
                  }
               }
            }
            if (createTranslator) {
               cells.translate(translatorCtx);
            } else {
               cells.setState((byte) 0);
            }
         }
      }
      // When every sheet is empty, nothing is prepared or reserved and the finally block below is
      // never reached, so a context created for compact mode is closed here.
      if (isEmpty) {
         if (translatorCtx != null) {
            translatorCtx.close();
         }
         return;
      }
      // From here on, each reserve is matched by a release in finally, and the context is closed
      // there too.
      pageList.prepare();
      if (!createTranslator) {
         translatorCtx = new EvaluationContext(this, 1, usrInfo);
      }
      try {
         for (int a = 0; a < pageCount; a++) {
            pageList.get(a).getSheetDataTable().getCellManager().reserve(16);
         }
         if (applyPending) {
            // Pending updates run through the context's own update context before any cell is
            // translated.
            applyUpdates(translatorCtx.getUpdateContext());
         }
         CellKey cellKey = new CellKey();

         for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) pageList) {
            CellStore store = sheet.getSheetDataTable().rowStore;
            if (store.liveCount < 1) {
               continue;
            }
            CellIndex rowArray = sheet.getSheetDataTable().getCellManager().cellIndex;
            translatorCtx.setSheet(sheet);
            int hsize = store.length;
            for (int rowIdx = 0; rowIdx < hsize; rowIdx++) {
               Formula cellObj = store.getEntry(rowIdx);
               // Entries with status 2 are skipped. Others are translated only when the index
               // lookup for their row and column returns the same object.
               if (cellObj != null && cellObj.getStatus() != 2) {
                  cellKey.column = cellObj.column;
                  CellKey srcItem = rowArray.lookup(cellObj.row, cellKey, 4);
                  if (srcItem != null && srcItem.entry == cellObj) {
                     translatorCtx.translate(cellObj);
                  } else {
                     //link is broken
                     store.removeAt(rowIdx);
                  }
               }
            }
            // Closes the shared tables for the sheet just processed.
            translatorCtx.sharedTables.endSheet(sheet.getSheetCount());
         }

         if (createTranslator) {
            translatorCtx.sharedTables.complete();
         }
      } catch (CellsException cce) {
         // A code 17 error with an empty message is dropped. checkCancelled always gives a
         // message, so a user interruption is kept and rethrown after cleanup.
         if (cce.getCode() == 17 && StringUtil.isNullOrEmpty(cce.getMessage())) {
            // interrupted without a message: ignored
         } else {
            error = cce;
         }
      } finally {
         for (int a = 0; a < pageCount; a++) {
            pageList.get(a).getSheetDataTable().getCellManager().release();
         }
         translatorCtx.close();
      }
      if (error != null) {
         throw error;
      }
   }

   /**
    * Set document's permission bit.
    *
    * @param perm The permission.
    * @param turnOn
    *            Index of the bit, from 0 to 55.
    * @throws IllegalArgumentException
    */
   public void setPermissionBit(Permission perm, int turnOn) {
      // Valid indexes 0–55 are stored at bits 8–63; for example, index 3 sets bit 11.
      if (turnOn < 0 || turnOn > 55) {
         throw new IllegalArgumentException("Index is out of range.");
      }

      documentState.getPermissions().set(perm, turnOn + 8);
   }

   /**
    * Replaces the state and workbook with empty ones and drops the security handler. The
    * compression level, mode and image settings are kept.
    */
   public void reset() {
      sourcePath = "";
      pageList.clear();
      pageList = null;
      documentState = new DocumentState(this);
      pageList = new Workbook(this, false);
      securityHandler = null;
   }

   /**
    * Setting compression mode
    *
    * @param level Compression level to use.
    */
   public void setCompressionMode(int level) {
      // Passes the current mode and no fast-save flag, so the result can depend on the previous
      // mode.
      compressionLevel = level;
      mode = FormatUtils.computeMode(compressionLevel, mode, false);
   }

   /**
    * Create a new builder object for this document.
    *
    * @return New builder object
    */
   public DocumentBuilder createBuilder() {
      return new DocumentBuilder(this);
   }

   /**
    * Creates a {@link SheetRange} over the pages of the current document.
    *
    * @return the new range
    */
   public SheetRange createPageIterator() {
      SheetRange iterator = new SheetRange(pageList);
      iterator.init(pageList, 15);
      return iterator;
   }

   public void clearTemporaryData() {
      // Shared caches are dropped only in compact mode; otherwise the sheets are left untouched.
      boolean removeSharedItems = documentState.compactMode;
      if (removeSharedItems) {
         for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) pageList) {
            sheet.getSheetDataTable().rowStore.sharedCache = null;
         }
      }
   }

   public void applyPendingChanges() {
      // Uses the same gate as compressPages. With deferred updates it delegates to applyUpdates
      // with a fresh context. Otherwise each matching pending formula is applied directly with its
      // sheet index, walking sheets and cells from the end.
      if (!documentState.isDeferred() && !documentState.updatesApplied && getMode() == 1) {
         if (RuntimeOptions.deferredUpdates) {
            applyUpdates(new RecordContext(this, 1, false));
         } else {
            Worksheet sheetData;
            CellStore cells;
            for (int a = pageList.getCount() - 1; a > -1; a--) {
               sheetData = pageList.get(a).getSheetDataTable();
               cells = sheetData.rowStore;
               if (cells.liveCount >= 1) {
                  CellIndex manager = sheetData.getCellManager().cellIndex;
                  for (int b = cells.length - 1; b > -1; b--) {
                     Formula cell = cells.items[b];
                     if (cell != null) {
                        if (cell.isPending()) {
                           CellNode node = manager.find(cell.row, cell.column);
                           if (node != null && node.value.entry == cell) {
                              cell.apply(this.getPages(), a);
                           } else {
                              cells.removeAt(b);
                           }
                        }
                     }
                  }
               }
            }
            // Only this branch sets the flag here; applyUpdates sets it itself in the deferred
            // branch.
            getDocumentState().updatesApplied = true;
         }
      }

   }

   /**
    * Retrieve document's image settings.
    *
    * @return
    */
   public ImageSettings getImageSettings() {
      return imageSettings;
   }

   /**
    * dispose document, make attempt to return back allocated memory
    */
   @Override
   public void dispose() {
      if (disposed) {
         return;
      }
      attributes = null;
      annotationManager = null;
      signatureHandler = null;

      cacheStore = null;
      sourcePath = null;
      progressMonitor = null;
      baseUrl = null;
      if (documentState != null) {
         documentState.dispose();
      }
      documentState = null;

      if (securityHandler != null) {
         securityHandler.dispose();
      }
      securityHandler = null;
      imageSettings = null;

      pageList.dispose();
      pageList = null;
      pendingUpdates = null;
      Disposable.release(null);
      // The flag is set before the instance itself is released.
      disposed = true;

      Disposable.release(this);
   }

   /**
    * Get the directory part of the source path
    *
    * @return the directory part, null if not available
    */
   public String getParentPath() {
      // Returns null for a missing or empty path, or when the path is only a file name. Otherwise
      // it returns the leading part including any separator. For example, a 10-character path
      // whose file name has 6 characters yields its first 4 characters.
      if (sourcePath == null || "".equals(sourcePath)) {
         return null;
      }
      String fileName = Path.getFileName(sourcePath);
      if (fileName.length() == sourcePath.length()) {
         return null;
      }
      return sourcePath.substring(0, sourcePath.length() - fileName.length());
   }

   public int getMode() {
      return mode;
   }

   public String getTitle() {
      return pageList.getTitle();
   }

   public FontManager getFontManager() {
      return getPages().getFontManager();
   }

   /**
    * Created once. Signatures are loaded from the package root only if no CacheStore exists yet,
    * so an earlier getCacheStore call means no load happens here. finish always runs on first
    * creation.
    */
   public SignatureCollection getOrCreateSignatures() throws Exception {
      if (signatureHandler == null) {
         signatureHandler = new SignatureCollection();
         SignatureLoader signatureOperator = new SignatureLoader(this);
         PackageRoot pageRefs = getPages().getPackageRoot();
         if (cacheStore == null && pageRefs != null) {
            cacheStore = new CacheStore();
            signatureOperator.load(pageRefs);
         }
         signatureOperator.finish();
      }
      return signatureHandler;
   }

   public FontList getFontList() {
      return getPages().getFontList();
   }

   /**
    * Only switches between modes 0 and 1 do anything; every other pair returns without writing.
    * The writer chosen matches the mode being left, as createWriter would pick for curMode.
    */
   public final void changeMode(int curMode, int newMode) throws Exception {
      RecordWriter writer = null;
      RecordContext context = null;

      if (curMode == 0) {
         if (newMode != 1) {
            return;
         }
         writer = new CompactRecordWriter();
         context = new RecordContext(this, 0, false, getCompressionLevel(), false);
      } else if (curMode == 1) {
         if (newMode != 0) {
            return;
         }
         writer = new ExtendedRecordWriter();
         context = new RecordContext(this, 0, false, getCompressionLevel(), true);
      } else {
         return;
      }

      writeDocument(writer, context);
   }

   /**
    * Created once. When a package root exists, signatures are loaded into it at that time.
    */
   public CacheStore getCacheStore() throws Exception {
      if (cacheStore == null) {
         cacheStore = new CacheStore();
         PackageRoot pageRefs = getPages().getPackageRoot();
         if (pageRefs != null) {
            SignatureLoader signatureOperator = new SignatureLoader(this);
            signatureOperator.load(pageRefs);
         }
      }
      return cacheStore;
   }

   /**
    * Stores the level, then computes the target mode. changeMode runs only when asked and the mode
    * really differs, and mode is updated afterwards so changeMode still sees the old one.
    */
   public void applyModeChange(int compression, boolean fastSaving, boolean saveOnChange) throws Exception{

         compressionLevel = compression;
         int newMode = FormatUtils.computeMode(compressionLevel, mode, fastSaving);
         if (saveOnChange && newMode != mode) {
            changeMode(mode, newMode);
         }
         mode = newMode;

   }

   /**
    * Created on first use and cached in the field.
    */
   public AnnotationManager getAnnotationManager() {
      AnnotationManager embeddedMgr = annotationManager;
      if (embeddedMgr == null) {
         embeddedMgr = new AnnotationManager(this);
         annotationManager = embeddedMgr;
      }
      return embeddedMgr;
   }

   public SheetRange getPageSet() {
      return pageList.getPageSet();
   }

   public int getCompressionLevel() {
      return compressionLevel;
   }

   public String getSourcePath() {
      return sourcePath;
   }

   public String getBaseUrl() {
      return baseUrl;
   }

   public DocumentState getDocumentState() {
      return documentState;
   }

   public SheetRange getObjectAt(int index) {
      return getPages().getRanges().get(index);
   }

   public void serialize(Stream output, SaveOptions options) throws Exception {
      // Zoom is recomputed only for sheets that are not fit-to-page. The scale is truncated to a
      // percent, so a scale of 0.857 gives 85.
      if (options != null && options instanceof WorkbookSaveOptions && ((WorkbookSaveOptions) options).isUpdateZoom()) {
         MeasureContext monitor = new MeasureContext();
         for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) getPages()) {
            if (!sheet.getPageSetup().isFitToPage()) {
               PageMetrics metrics = new PageMetrics(sheet, monitor);
               int percent = (int) (metrics.getScale() * 100.0);
               sheet.getPageSetup().setZoom(percent);
            }
         }
      }
      // options is dereferenced from here on, so it must not be null.
      options.compressionLevel = getCompressionLevel();
      if (options.isRefreshRequired()) {
         for (int nSheet = 0; nSheet < getPages().getCount(); nSheet++) {
            WorkbookSheet sheet = getPages().get(nSheet);
            for (int chartIndex = 0; chartIndex < sheet.getCharts().getCount(); chartIndex++) {
               sheet.getCharts().get(chartIndex).refresh();
            }
         }
      }

      // Renumbers sheet indexes so each equals its current position before writing.
      for (int nSheet = 0; nSheet < pageList.getCount(); nSheet++) {
         pageList.get(nSheet).index = nSheet;
      }

      int finalMode = FormatUtils.resolveCompression(options.getFormat(), compressionLevel);
      // saveOnChange is true, so a mode change here rewrites all records through changeMode before
      // the writer runs.
      applyModeChange(finalMode, options instanceof ModeSaveOptions ? ((ModeSaveOptions) options).isFastSave() : false, true);
      try {
         DocumentWriter writerBase = WriterFactory.create(this, finalMode, options);
         try {
            writerBase.write(output);
         } finally {
            if (writerBase != null) {
               writerBase.close();
            }
         }
         // Clearing happens only after the writer has been closed successfully.
         if (options.isClearAfterSave()) {
            reset();
         }
      } catch (Exception e) {
         throw e;
      } finally {
         if (Diagnostics.getMode() != 0) {
            // Dividing by 1,048,576 converts bytes to megabytes; for example, 2,097,152 bytes
            // records 2.0.
            double sizeInMegabytes = output.getLength() / 1.048576E06;
            MemoryStats.getInstance().record(sizeInMegabytes);
         }
      }
   }

   public Workbook getPages() {
      return pageList;
   }

   public boolean isLinearized() {
      return mode == 1;
   }

   /**
    * checks if the entire document needs to be re-written
    *
    * @return
    */
   public boolean needsRewrite() {
      // Returns false first when a package root exists and the workbook is either not loaded or
      // modified. Otherwise it is true if there are changes or any sheet has view type 3.
      if (getPages().getPackageRoot() != null && (!pageList.isLoaded() || pageList.isModified())) {
         return false;
      }
      if (pageList.getChanges() != null) {
         return true;
      }
      for (WorkbookSheet sheet : (Iterable<WorkbookSheet>) pageList) {
         if (sheet.getViewType() == 3) {
            return true;
         }
      }
      return false;
   }

   public boolean shouldRewriteAll() throws Exception {
      RewriteChecker rewriteVerifier = new RewriteChecker(this);
      return rewriteVerifier.check();
   }

   /**
    * Creates a writer that matches the current document mode.
    *
    * @return the writer
    */
   public RecordWriter createWriter() {
      // Mode 1 gets the extended writer; every other mode gets the compact one.
      if (mode == 1) {
         return new ExtendedRecordWriter();
      }
      return new CompactRecordWriter();
   }

   public boolean hasPermission(Permission perm) {
      return documentState.getPermissions().contains(perm);
   }

   public boolean hasSignatures() {
      return getDocumentState().signed;
   }

   public void checkCancelled() {
      if (progressMonitor == null) {
         return;
      }
      if (progressMonitor.interrupted) {
         // Code 17 with this message is rethrown by compressPages rather than swallowed.
         throw new CellsException(17, "Interrupted by user");
      }
   }

   /**
    * Connects traverseContent to a RecordWriter. Each accepted operation opens a section on the
    * RecordContext, and each visited record is written and re-encoded. The encoded buffer is
    * handed back so the caller can replace the record's bytes.
    */
   public class WriteHandler extends RecordVisitor {
      public RecordWriter writer;
      public RecordContext options;
      public byte[] buffer;

      public WriteHandler(RecordWriter writer, RecordContext options) {
         this.writer = writer;
         this.options = options;
      }

      @Override
      public boolean handleOperation(int operation) {
         // traverseContent asks for codes 1–4, 6–8, 10 and 12. Codes 9 and 11 are handled but not
         // asked for there, and any other code returns false so the section is skipped.
         switch (operation) {
            case 1:
               options.startCells();
               break;
            case 2:
               options.startSharedStrings();
               break;
            case 3:
               options.startDrawings();
               break;
            case 4:
               options.startRows();
               break;
            case 6:
               options.startMergedCells();
               break;
            case 7:
               options.startColumns();
               break;
            case 8:
               options.startStyles();
               break;
            case 9:
               options.startObjects();
               break;
            case 10:
               // Print settings also switch the context's mode to 10 before the section starts.
               options.mode = 10;
               options.startPrintSettings();
               break;
            case 11:
               options.startLinks();
               break;
            case 12:
               options.startAutoFilters();
               break;
            default:
               return false;
         }
         return true;
      }

      @Override
      public boolean visit(Object owner, byte[] buffer, int offset, int length) {
         // Keeps the owner on the context for the encoder. A length of -1 tells the encoder the
         // whole buffer was passed, and a null result means the record stays as it was.
         options.owner = owner;
         writer.write(buffer, offset, length);
         this.buffer = RecordEncoder.encode(writer, options, length > -1);
         return this.buffer != null;
      }

      @Override
      public boolean visit(byte[] data, int offset, int length) {
         // Leaves the owner from the previous visit on the context.
         writer.write(data, offset, length);
         this.buffer = RecordEncoder.encode(writer, options, length > -1);
         return this.buffer != null;
      }

      @Override
      public byte[] getBuffer() {
         return buffer;
      }

      @Override
      public RecordSink getSink() {
         // The sink is the RecordContext itself, which is where traverseContent stores the current
         // sheet.
         return options;
      }
   }
}
