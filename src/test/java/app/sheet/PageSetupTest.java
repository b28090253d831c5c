/*
 * Tests PageSetup's header and footer section codes, its binary settings block, and its copying.
 * JUnit makes a new instance for each test, so each test starts from a fresh sheet field.
 * PageSetup objects in the same test share that sheet, though.
 */
package app.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PageSetupTest {
    /**
     * The setups in the tests below are all built on this sheet, passed as both constructor
     * arguments.
     */
    private final WorkbookSheet sheet = new WorkbookSheet(new Workbook());

    @Test
    public void headerSectionsSplitAndJoin() {
        String[] sections = new String[3];
        PageSetup.parseSections("&LLeft&CPage &P of &N&RRight", sections);
        // Each code &L, &C or &R starts a section. Everything up to the next code, &P and &N
        // included, belongs to that section.
        assertArrayEquals(new String[] { "Left", "Page &P of &N", "Right" }, sections);
        assertEquals("&LLeft&CPage &P of &N&RRight", PageSetup.joinSections(sections));

        // Text without a section code is centred.
        String[] plain = new String[3];
        PageSetup.parseSections("Report", plain);
        // A section with no code stays null, and uncoded text goes into the centre slot at index
        // 1.
        assertArrayEquals(new String[] { null, "Report", null }, plain);
        // joinSections writes only the sections that aren't null, each with its code.
        assertEquals("&CReport", PageSetup.joinSections(plain));

        PageSetup setup = new PageSetup(sheet, sheet);
        setup.setHeaderDefault(2, "&RDraft");
        // Index 2 is the right section: setHeaderDefault strips the &R, and getSectionText puts it
        // back.
        assertEquals("Draft", setup.getHeaderDefault(2));
        assertEquals("&RDraft", setup.getSectionText(true, 0));

        // The sheet has one page setup, whichever way it is reached.
        sheet.getSheetDataTable().getValidationHelper().setHeaderDefault(1, "Report");
        // The text set through the validation helper shows up through getPageSetup, so both reach
        // the same PageSetup.
        assertEquals("&CReport", sheet.getPageSetup().getSectionText(true, 0));
    }

    @Test
    public void settingsBytesReadBack() {
        PageSetup setup = new PageSetup(sheet, sheet);
        setup.setPaperSize(8);
        setup.setOrientation(1);
        setup.setZoom(75);
        setup.setFirstPageNumber(3);
        setup.setPrintQuality(0);
        setup.setPageOrder(2);
        setup.setBottomMargin(1.25);
        setup.setTopMargin(0.4);
        setup.setScaleFactor(2);
        byte[] bytes = setup.toBytes();
        // The settings serialize to exactly 34 bytes, and the test checks that size.
        assertEquals(34, bytes.length);

        PageSetup read = new PageSetup(sheet, sheet);
        read.readSettings(bytes);
        assertEquals(8, read.getPaperSize());
        assertEquals(1, read.getOrientation());
        assertEquals(75, read.getZoom());
        assertEquals(3, read.getFirstPageNumber());
        assertEquals(0, read.getPrintQuality());
        assertEquals(2, read.getPageOrder());
        // A delta of 0 works because the doubles come back bit for bit, even 0.4.
        assertEquals(1.25, read.getBottomMargin(), 0);
        assertEquals(0.4, read.getTopMargin(), 0);
        assertEquals(2, read.getScaleFactor());
        assertFalse(read.isMirrorMargins());
        // Writing the read settings again gives the same bytes, so no field is lost or changed in
        // the round trip.
        assertArrayEquals(bytes, read.toBytes());

        // Short input is ignored.
        PageSetup untouched = new PageSetup(sheet, sheet);
        // An array shorter than the 34-byte block is not read, so the defaults remain: zoom 100
        // and no header.
        untouched.readSettings(new byte[10]);
        assertEquals(100, untouched.getZoom());
        assertNull(untouched.getHeaderDefault(0));
    }

    @Test
    public void copyKeepsHeadersFootersAndScale() throws Exception {
        PageSetup source = new PageSetup(sheet, sheet);
        source.setHeaderDefault(1, "Report");
        source.setFooterDefault(2, "Page &P");
        source.setHeaderEvenPage(0, "Even");
        source.setFooterEvenPage(1, "Even foot");
        source.setScaleFactor(2);

        PageSetup copy = new PageSetup(sheet, sheet);
        // copyFrom replaces this stale left section, and does not merge with it.
        copy.setHeaderDefault(0, "Stale");
        copy.copyFrom(source, new CopyContext());
        // Only the centre "Report" is left in the header, so the stale left section was cleared.
        assertEquals("&CReport", copy.getSectionText(true, 0));
        assertEquals("Page &P", copy.getFooterDefault(2));
        assertEquals("Even", copy.getHeaderEvenPage(0));
        assertEquals("Even foot", copy.getFooterEvenPage(1));
        assertEquals(2, copy.getScaleFactor());
        // The settings block is copied along with the header and footer texts.
        assertArrayEquals(source.toBytes(), copy.toBytes());
    }
}
