/*
 * Groups boolean shape properties as bits in one int, with a factory that picks the group subclass
 * by kind number. Each subclass supplies its record size and the bit mask for each property
 * through maskOf. setFlag, addFlag and hasFlag all combine that mask with the shared flags field.
 */
package app.sheet;

public abstract class BitFlagRecord {
   public ShapeObject stream;
   public PropertyTable owner;
   public byte[] data;
   public int flags;

   public abstract int getRecordSize();

   /**
    * Kinds 0 to 10 each get a new group of their own type, bound to the shape. Any other kind
    * returns the given fallback object itself when it is non-null, so nothing new is built; only
    * when there is no fallback is a new ShapeFlags made.
    */
   public static BitFlagRecord createRecord(int kind, ShapeFlags fallback, ShapeObject shape) {
      BitFlagRecord group;
      switch(kind) {
      case 0:
         group = new ProtectionFlags(shape);
         break;
      case 1:
         group = new TextFlags(shape);
         break;
      case 2:
         group = new GeoTextFlags(shape);
         break;
      case 3:
         group = new BlipFlags(shape);
         break;
      case 4:
         group = new GeometryFlags(shape);
         break;
      case 5:
         group = new FillFlags(shape);
         break;
      case 6:
         group = new LineFlags(shape);
         break;
      case 7:
         group = new ShadowFlags(shape);
         break;
      case 8:
         group = new PerspectiveFlags(shape);
         break;
      case 9:
         group = new ThreeDObjectFlags(shape);
         break;
      case 10:
         group = new ThreeDStyleFlags(shape);
         break;
      default:
         if (fallback != null) {
            return fallback;
         }

         group = new ShapeFlags(shape);
         break;
      }

      return group;
   }

   public BitFlagRecord(ShapeObject stream) {
      this.stream = stream;
   }

   public abstract int maskOf(int property);

   /**
    * Sets or clears only the property's mask bits and keeps the rest. For example, mask 4 on flags
    * 6 gives 6 when enabled and 2 when disabled.
    */
   public void setFlag(int property, boolean enabled) {
      int mask = this.maskOf(property);
      this.flags = enabled ? mask | this.flags : ~mask & this.flags;
   }

   public void addFlag(int property) {
      this.flags = this.maskOf(property) | this.flags;
   }

   public boolean hasFlag(int property) {
      return (this.maskOf(property) & this.flags) != 0;
   }

   public int getOwnerCount() {
      return this.owner.count;
   }
}
