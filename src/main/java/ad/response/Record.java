/*
 * Holds one protobuf-lite message with eleven optional fields, parses it from a CodedInput, and
 * writes it back to a CodedOutput. Each field has a bit in a presence mask. Parsing sets the bit
 * for every field it reads, and sizing and writing only touch fields whose bit is set. Text fields
 * are stored as either String or ByteString and switch between the two forms when they are read or
 * written. The encoded size is computed once and cached, and writeTo fills that cache before it
 * writes anything.
 */
package ad.response;

import java.io.IOException;

import proto.lite.AbstractMessage;
import proto.lite.ByteString;
import proto.lite.CodedInput;
import proto.lite.CodedOutput;
import proto.lite.ExtensionRegistryLite;
import proto.lite.InvalidProtocolBufferException;
import proto.lite.Parser;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Field numbers run from 2 to 12, and the presence bits run from 1 (name) to 1024 (count). Each
 * field's bit is the next power of two after the previous field's bit, in field-number order.
 */
public final class Record extends AbstractMessage implements NovelMarker {
   /**
    * Presence mask: bit 1 is name, 2 is label, 4 is description, 8 is width, 16 is height, 32 is
    * color, 64 is depth, 128 is version, 256 is revision, 512 is timestamp, 1024 is count.
    */
   public int bits;
   /**
    * Each Object-typed text field holds either a String or a ByteString, and the methods below
    * convert it in place as needed.
    */
   public Object name;
   public Object label;
   public Object description;
   public int width;
   public int height;
   public Object color;
   public int depth;
   public Object version;
   public Object revision;
   public long timestamp;
   public int count;
   /**
    * Caches the isInitialized answer: -1 means not yet computed, 1 means true.
    */
   public byte initState;
   /**
    * Cached encoded length in bytes, with -1 meaning not yet computed. Nothing in this class
    * clears it, so fields should be set before the first size computation.
    */
   public int serializedSize;
   /**
    * Built in the static block with initFields applied, so every field holds its default and no
    * presence bit is set.
    */
   public static final Record DEFAULT_INSTANCE;
   public static Parser<Record> PARSER;

   /**
    * Reads tags until end of input, filling fields and presence bits as it goes. The marker
    * argument is not used.
    */
   public Record(CodedInput input, ExtensionRegistryLite extensionRegistry, DefaultConstructorMarker marker) {
      this.initState = -1;
      this.serializedSize = -1;
      // Defaults go in first, so any field missing from the input keeps its initFields value, for
      // example version stays "1".
      this.initFields();
      // Set when skipField reports a group-end tag, which stops the loop without an error.
      boolean done = false;

      parse: {
         try {
            readLoop:
            while(true) {
               if (done) {
                  break parse;
               }

               try {
                  // A tag is the field number shifted left by three, OR'd with the wire type.
                  int tag = input.readTag();
                  switch(tag) {
                  // readTag gives 0 at end of input, which ends parsing normally.
                  case 0:
                     break readLoop;
                  // 18 = (2 << 3) | 2: field 2 with the length-delimited wire type. The raw bytes
                  // are kept, and decoding to a String is left to the getter.
                  case 18:
                     this.bits |= 1;
                     this.name = input.readBytes();
                     break;
                  case 26:
                     this.bits |= 2;
                     this.label = input.readBytes();
                     break;
                  case 34:
                     this.bits |= 4;
                     this.description = input.readBytes();
                     break;
                  // 40 = (5 << 3) | 0: field 5 with the varint wire type.
                  case 40:
                     this.bits |= 8;
                     this.width = input.readInt32();
                     break;
                  case 48:
                     this.bits |= 16;
                     this.height = input.readInt32();
                     break;
                  case 58:
                     this.bits |= 32;
                     this.color = input.readBytes();
                     break;
                  case 64:
                     this.bits |= 64;
                     this.depth = input.readInt32();
                     break;
                  case 74:
                     this.bits |= 128;
                     this.version = input.readBytes();
                     break;
                  case 82:
                     this.bits |= 256;
                     this.revision = input.readBytes();
                     break;
                  // 88 = (11 << 3) | 0: field 11, a 64-bit varint decoded here byte by byte.
                  case 88:
                     this.bits |= 512;
                     // varint read inline; more than ten bytes is malformed
                     long xs = 0L;
                     boolean complete = false;

                     // The shift j takes the values 0, 7, …, 63, so at most ten bytes are read,
                     // and each byte adds its low seven bits at shift j.
                     for(int j = 0; j < 64; j += 7) {
                        byte b = input.readRawByte();
                        // Example: the bytes 0xAC then 0x02 give 44 | (2 << 7) = 300. The second
                        // byte has its high bit clear, so the value is stored.
                        xs |= (long)(b & 127) << j;
                        if ((b & 128) == 0) {
                           this.timestamp = xs;
                           complete = true;
                           break;
                        }
                     }

                     // Reached only when all ten bytes had the continuation bit set.
                     if (!complete) {
                        throw InvalidProtocolBufferException.malformedVarint();
                     }
                     break;
                  // 96 = (12 << 3) | 0: field 12, a varint.
                  case 96:
                     this.bits |= 1024;
                     this.count = input.readInt32();
                     break;
                  default:
                     // Unknown fields are skipped and dropped, so they are not written back out by
                     // writeTo.
                     if (!input.skipField(tag)) {
                        done = true;
                     }
                  }
               } catch (InvalidProtocolBufferException e) {
                  // Protobuf errors pass through unchanged, so this branch keeps them from being
                  // wrapped again by the IOException branch below.
                  throw e;
               } catch (IOException e) {
                  // Other I/O failures are reported as protobuf errors that keep only the message
                  // text.
                  throw new InvalidProtocolBufferException(e.getMessage());
               }
            }
         } catch (Throwable t) {
            // checked exceptions leave the constructor undeclared
            throw sneakyThrow(t);
         }

      }

   }

   /**
    * Writes the fields whose presence bits are set, in ascending field-number order.
    */
   @Override
   public void writeTo(CodedOutput output) throws IOException {
      // Computes the same total as getSerializedSize when the cache is empty and stores it, so the
      // size is ready before any bytes are written.
      if (this.serializedSize == -1) {
         int size = 0;
         if ((this.bits & 1) == 1) {
            Object ref = this.name;
            // A String is encoded to UTF-8 once and stored back as a ByteString, so later sizing
            // or writing reuses those bytes.
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.name = b;
            size += CodedOutput.computeBytesSize(2, b);
         }

         if ((this.bits & 2) == 2) {
            Object ref = this.label;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.label = b;
            size += CodedOutput.computeBytesSize(3, b);
         }

         if ((this.bits & 4) == 4) {
            Object ref = this.description;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.description = b;
            size += CodedOutput.computeBytesSize(4, b);
         }

         if ((this.bits & 8) == 8) {
            size += CodedOutput.computeInt32Size(5, this.width);
         }

         if ((this.bits & 16) == 16) {
            size += CodedOutput.computeInt32Size(6, this.height);
         }

         if ((this.bits & 32) == 32) {
            Object ref = this.color;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.color = b;
            size += CodedOutput.computeBytesSize(7, b);
         }

         if ((this.bits & 64) == 64) {
            size += CodedOutput.computeInt32Size(8, this.depth);
         }

         if ((this.bits & 128) == 128) {
            Object ref = this.version;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.version = b;
            size += CodedOutput.computeBytesSize(9, b);
         }

         if ((this.bits & 256) == 256) {
            Object ref = this.revision;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.revision = b;
            size += CodedOutput.computeBytesSize(10, b);
         }

         // Works out the length of the timestamp field directly: the tag size plus the varint
         // length of the raw 64-bit value.
         if ((this.bits & 512) == 512) {
            int stringSize = 0;
            long v = this.timestamp;
            stringSize = CodedOutput.computeTagSize(11);
            // Each test checks whether v fits in another seven bits. For example, 300 fails the
            // 7-bit test and passes the 14-bit test, so it takes 2 bytes, making 3 with the
            // one-byte tag.
            if ((v & ~0x7fL) == 0L) {
               stringSize += 1;
            } else {
               if ((v & ~0x3fffL) == 0L) {
                  stringSize += 2;
               } else {
                  if ((v & ~0x1fffffL) == 0L) {
                     stringSize += 3;
                  } else {
                     if ((v & ~0xfffffffL) == 0L) {
                        stringSize += 4;
                     } else {
                        if ((v & ~0x7ffffffffL) == 0L) {
                           stringSize += 5;
                        } else {
                           if ((v & ~0x3ffffffffffL) == 0L) {
                              stringSize += 6;
                           } else {
                              if ((v & ~0x1ffffffffffffL) == 0L) {
                                 stringSize += 7;
                              } else {
                                 if ((v & ~0xffffffffffffffL) == 0L) {
                                    stringSize += 8;
                                 } else {
                                    // With the sign bit clear the value needs 9 bytes. Any
                                    // negative value sets bit 63 and needs 10 bytes.
                                    if ((v & 0x8000000000000000L) == 0L) {
                                       stringSize += 9;
                                    } else {
                                       stringSize += 10;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }

            size += stringSize;
         }

         if ((this.bits & 1024) == 1024) {
            size += CodedOutput.computeInt32Size(12, this.count);
         }

         this.serializedSize = size;
      }

      if ((this.bits & 1) == 1) {
         Object ref = this.name;
         ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
         this.name = b;
         output.writeBytes(2, b);
      }

      if ((this.bits & 2) == 2) {
         Object ref = this.label;
         ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
         this.label = b;
         output.writeBytes(3, b);
      }

      if ((this.bits & 4) == 4) {
         Object ref = this.description;
         ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
         this.description = b;
         output.writeBytes(4, b);
      }

      if ((this.bits & 8) == 8) {
         output.writeInt32(5, this.width);
      }

      if ((this.bits & 16) == 16) {
         output.writeInt32(6, this.height);
      }

      if ((this.bits & 32) == 32) {
         Object ref = this.color;
         ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
         this.color = b;
         output.writeBytes(7, b);
      }

      if ((this.bits & 64) == 64) {
         output.writeInt32(8, this.depth);
      }

      if ((this.bits & 128) == 128) {
         Object ref = this.version;
         ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
         this.version = b;
         output.writeBytes(9, b);
      }

      if ((this.bits & 256) == 256) {
         Object ref = this.revision;
         ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
         this.revision = b;
         output.writeBytes(10, b);
      }

      if ((this.bits & 512) == 512) {
         // Written as a plain int64, which gives the same bytes as the size worked out above.
         output.writeInt64(11, this.timestamp);
      }

      if ((this.bits & 1024) == 1024) {
         output.writeInt32(12, this.count);
      }

   }

   /**
    * Returns the cached length if there is one. Otherwise it adds up the tag-and-value size of
    * each present field, converting String fields to ByteString along the way, and caches the
    * total.
    */
   @Override
   public int getSerializedSize() {
      int size = this.serializedSize;
      // Any value other than -1 has already been computed and is returned without recounting.
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bits & 1) == 1) {
            Object ref = this.name;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.name = b;
            size += CodedOutput.computeBytesSize(2, b);
         }

         if ((this.bits & 2) == 2) {
            Object ref = this.label;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.label = b;
            size += CodedOutput.computeBytesSize(3, b);
         }

         if ((this.bits & 4) == 4) {
            Object ref = this.description;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.description = b;
            size += CodedOutput.computeBytesSize(4, b);
         }

         if ((this.bits & 8) == 8) {
            size += CodedOutput.computeInt32Size(5, this.width);
         }

         if ((this.bits & 16) == 16) {
            size += CodedOutput.computeInt32Size(6, this.height);
         }

         if ((this.bits & 32) == 32) {
            Object ref = this.color;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.color = b;
            size += CodedOutput.computeBytesSize(7, b);
         }

         if ((this.bits & 64) == 64) {
            size += CodedOutput.computeInt32Size(8, this.depth);
         }

         if ((this.bits & 128) == 128) {
            Object ref = this.version;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.version = b;
            size += CodedOutput.computeBytesSize(9, b);
         }

         if ((this.bits & 256) == 256) {
            Object ref = this.revision;
            ByteString b = ref instanceof String ? ByteString.copyFromUtf8((String)ref) : (ByteString)ref;
            this.revision = b;
            size += CodedOutput.computeBytesSize(10, b);
         }

         if ((this.bits & 512) == 512) {
            int stringSize = 0;
            long v = this.timestamp;
            stringSize = CodedOutput.computeTagSize(11);
            if ((v & ~0x7fL) == 0L) {
               stringSize += 1;
            } else {
               if ((v & ~0x3fffL) == 0L) {
                  stringSize += 2;
               } else {
                  if ((v & ~0x1fffffL) == 0L) {
                     stringSize += 3;
                  } else {
                     if ((v & ~0xfffffffL) == 0L) {
                        stringSize += 4;
                     } else {
                        if ((v & ~0x7ffffffffL) == 0L) {
                           stringSize += 5;
                        } else {
                           if ((v & ~0x3ffffffffffL) == 0L) {
                              stringSize += 6;
                           } else {
                              if ((v & ~0x1ffffffffffffL) == 0L) {
                                 stringSize += 7;
                              } else {
                                 if ((v & ~0xffffffffffffffL) == 0L) {
                                    stringSize += 8;
                                 } else {
                                    if ((v & 0x8000000000000000L) == 0L) {
                                       stringSize += 9;
                                    } else {
                                       stringSize += 10;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }

            size += stringSize;
         }

         if ((this.bits & 1024) == 1024) {
            size += CodedOutput.computeInt32Size(12, this.count);
         }

         this.serializedSize = size;
         return size;
      }
   }

   /**
    * The argument is ignored. The fields keep their Java defaults (null or zero) until initFields
    * runs, as the static block does for the default instance.
    */
   public Record(boolean noInit) {
      this.initState = -1;
      this.serializedSize = -1;
   }

   /**
    * No field is required, so the answer is always true. It is cached in initState after the first
    * call.
    */
   public final boolean isInitialized() {
      byte b = this.initState;
      if (b != -1) {
         return b == 1;
      } else {
         this.initState = 1;
         return true;
      }
   }

   /**
    * Decodes stored bytes as UTF-8 on demand.
    */
   public String getName() {
      Object ref = this.name;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString b = (ByteString)ref;
         String s = b.toStringUtf8();
         // The decoded String replaces the bytes only when they are valid UTF-8. Invalid bytes
         // stay stored so that writing returns them unchanged, and each call decodes them again.
         if (b.isValidUtf8()) {
            this.name = s;
         }

         return s;
      }
   }

   /**
    * Sets only the values and not the presence bits, so the defaults are not encoded unless a bit
    * is set.
    */
   public final void initFields() {
      this.name = "";
      this.label = "";
      this.description = "";
      this.width = 0;
      this.height = 0;
      this.color = "";
      this.depth = 0;
      // version and revision default to "1" and "0"; all other text fields default to empty.
      this.version = "1";
      this.revision = "0";
      this.timestamp = 0L;
      this.count = 0;
   }

   /**
    * The unchecked cast lets a checked Throwable leave a method that does not declare it. The
    * method always throws, and its return type only lets callers write "throw sneakyThrow(t)".
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // The parser is set before the default instance is built.
      PARSER = new AdInfoFactory();
      DEFAULT_INSTANCE = new Record(true);
      // Needed because the boolean constructor leaves the fields null.
      DEFAULT_INSTANCE.initFields();
   }
}
