package media.mp4;

import java.util.Iterator;

import mh.u_2;

import w7.e0_2;

/**
 * Holds the parsed children of a list atom; children of unrecognised types are dropped.
 */
final class ContainerAtom implements Atom {

    public final u_2 children;
    private final int type;

    private ContainerAtom(int type, u_2 children) {
        this.type = type;
        this.children = children;
    }

    /**
     * Matches the exact class only, not subclasses; returns the first match or null.
     */
    public Atom findAtom(Class clz) {
        Iterator iterator = this.children.M_2();

        while(iterator.hasNext()) {
            Atom atom = (Atom)iterator.next();
            if(atom.getClass() == clz) {
                return atom;
            }
        }

        return null;
    }

    public static ContainerAtom parseContainer(int type, e0_2 data) {
        u_2.a_2 builder = new u_2.a_2();
        int startingPosition = data.j();
        // Stays -2 until a TrackInfo child is seen; later FormatAtom children get the track type
        // of the latest TrackInfo, so child order matters.
        int currentTrackId = -2;
        Atom childAtom = null;

        // Stops once 8 or fewer bytes remain, too few for a child's type and size.
        while(data.a() > 8) {
            int childType = data.z();
            int childAtomSize = data.z();
            // A negative or oversized size ends parsing; children already parsed are kept.
            if(childAtomSize < 0 || childAtomSize > data.a()) {
                break;
            }
            int nextChildPosition = data.g() + childAtomSize;
            data.a0(nextChildPosition);
            // A nested list carries its own type right after the header
            if(childType == 1414744396) {
                childType = data.z();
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

                builder.a(childAtom);
            }

            data.b0(nextChildPosition);
            data.a0(startingPosition);
        }

        return new ContainerAtom(type, builder.k());
    }

    /**
     * Unknown types return null and are skipped by the caller.
     */
    private static Atom createAtom(int type, int trackType, e0_2 source) {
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
