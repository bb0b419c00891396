/*
 * Parses a range of little-endian tagged data into a tree of atoms, where each child is a 4-byte
 * type, a 4-byte size and a body. Children with one special type are parsed recursively as nested
 * containers. All others go through createAtom, which returns null for unknown types, so those
 * children are skipped. A parsed track-info child sets the track type passed to later format
 * children, so children are handled in file order.
 */
package media.mp4;

import java.util.Iterator;

import com.google.common.collect.ImmutableList;

import androidx.media3.common.util.ParsableByteArray;

final class ContainerAtom implements Atom {

    public final ImmutableList<Atom> children;
    private final int type;

    private ContainerAtom(int type, ImmutableList<Atom> children) {
        this.type = type;
        this.children = children;
    }

    /**
     * Matches the exact runtime class, not subclasses, and returns the first matching child or
     * null.
     */
    public Atom findAtom(Class clz) {
        Iterator iterator = this.children.iterator();

        while(iterator.hasNext()) {
            Atom atom = (Atom)iterator.next();
            if(atom.getClass() == clz) {
                return atom;
            }
        }

        return null;
    }

    public static ContainerAtom parseContainer(int type, ParsableByteArray data) {
        ImmutableList.Builder<Atom> builder = new ImmutableList.Builder<>();
        // The caller's limit, restored after each child so the next header is read against the
        // full range.
        int startingPosition = data.limit();
        // Format children met before any track-info child receive -2.
        int currentTrackId = -2;
        Atom childAtom = null;

        // The loop needs more than 8 bytes left, so a final header with no bytes after it is not
        // read.
        while(data.bytesLeft() > 8) {
            int childType = data.readLittleEndianInt();
            int childAtomSize = data.readLittleEndianInt();
            // A negative size, or one running past the data, ends parsing; children already read
            // are kept.
            if(childAtomSize < 0 || childAtomSize > data.bytesLeft()) {
                break;
            }
            int nextChildPosition = data.getPosition() + childAtomSize;
            // Capping the limit at the child's end keeps child parsers inside that child, for
            // example a text atom that reads all bytes left.
            data.setLimit(nextChildPosition);
            // A nested list carries its own type right after the header
            if(childType == 1414744396) {
                childType = data.readLittleEndianInt();
                childAtom = parseContainer(childType, data);
            }
            else {
                childAtom = createAtom(childType, currentTrackId, data);
            }

            if(childAtom != null) {
                if(childAtom.getType() == 1752331379) {
                    TrackInfo trackAtom = (TrackInfo)childAtom;
                    currentTrackId = trackAtom.getTrackType();
                }

                builder.add(childAtom);
            }

            // Jumping to the child's end skips any bytes the child parser left unread.
            data.setPosition(nextChildPosition);
            data.setLimit(startingPosition);
        }

        return new ContainerAtom(type, builder.build());
    }

    private static Atom createAtom(int type, int trackType, ParsableByteArray source) {
        switch(type) {
            case 1852994675:
                return TextAtom.parse(source);
            case 1752331379:
                return TrackInfo.parse(source);
            case 1751742049:
                return MetadataAtom.parse(source);
            case 1718776947:
                return FormatAtom.parse(trackType, source);
            default:
                return null;
        }
    }

    @Override
    public int getType() {
        return this.type;
    }

}
