package linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Lector de líneas con buffer sobre un InputStream.
 */
class LineReader implements Closeable
{
	/*--------------------------------------------------------------------------------------------*
	 * Miembros privados                                                                          *
	 *--------------------------------------------------------------------------------------------*/
	/**
	 * Buffer interno.
	 * Es null cuando el LineReader está cerrado.
	 */
	private byte[] buf;

	/**
	 * Posicion del proximo caracter leido
	 */
	private int pos;

	/**
	 * Fin de los datos válidos del buffer.
	 * Es -1 si entró en EOF
	 */
	private int limit;

	/**
	 * Entrada
	 */
	private final InputStream in;

	/**
	 * Codificación de las líneas leídas
	 */
	private final Charset charset;

	/*--------------------------------------------------------------------------------------------*
	 * Constructores                                                                              *
	 *--------------------------------------------------------------------------------------------*/
	/**
	 * Construye un lector con la capacidad predeterminada (8 KB)
	 *
	 * @param in      the {@code InputStream} from which to read characters. <b>Nota:</b> Si es un buffer en memoria, debe terminar en LF!
	 * @param charset the encoding used for this @{code LineReader}. Can not be {@code null}.
	 * @throws IllegalArgumentException if the encoding is not supported.
	 */
	LineReader(InputStream in, Charset charset)
	{
		// Default buffer of 8192 bytes. A line longer than the buffer is still read, through the
		// slow path in readLine.
		this(in, 8192, charset);
	}

	/*--------------------------------------------------------------------------------------------*
	 * Metodos privados                                                                           *
	 *--------------------------------------------------------------------------------------------*/
	/**
	 * Fill the buffer.
	 *
	 * @throws IOException IOException
	 */
	private void fill() throws IOException
	{
		// read may return fewer bytes than requested, so limit records the actual count rather
		// than buf.length.
		int result = in.read(buf, 0, buf.length);

		if (result == -1)
		{
			throw new EOFException();
		}

		this.pos = 0;
		this.limit = result;
	}

	/*--------------------------------------------------------------------------------------------*
	 Implementación de Closeable                                                                 *
	 *--------------------------------------------------------------------------------------------*/
	@Override
	public void close() throws IOException
	{
		// This uses the same lock as readLine, so the buffer cannot be dropped in the middle of a
		// read. A second close finds buf null and leaves the stream alone.
		synchronized (in)
		{
			if (buf != null)
			{
				buf = null;
				in.close();
			}
		}
	}

	/*--------------------------------------------------------------------------------------------*
	 * Metodos                                                                                    *
	 *--------------------------------------------------------------------------------------------*/

	boolean isEof()
	{
		// limit is set to -1 only while a line is being joined across refills, so this becomes
		// true only when the stream ends at that point.
		return limit == -1;
	}

	/**
	 * Reads the next line. A line ends with {@code "\n"}, optionally with the previous
	 * char being {@code "\r"}. The returned string takes into account the charset passed to the constructor.
	 *
	 * @return String containing the contents of the line, not including any line termination characters
	 * @throws IOException if the {@code LineReader} is closed, the end of the stream has been reached or some other I/O error occurs
	 */
	String readLine() throws IOException
	{
		synchronized (in)
		{
			if (buf == null)
			{
				throw new IOException("LineReader is closed");
			}
			// Read more data if we are at the end of the buffered data.
			if (pos >= limit)
			{
				// The first call after construction always lands here, because pos and limit both
				// start at 0.
				fill();
			}

            /* Detect the end of the line. */
			for (int i = pos; i != limit; ++i)
			{
				if (buf[i] == '\n')
				{
					int end = i, first = pos;
					// The end != first check keeps an empty line from inspecting the byte before
					// it. That byte belongs to the previous line, or lies at index -1.
					if (end != first && buf[end - 1] == '\r')
					{
						--end;
					}
					String res = new String(buf, first, end - first, this.charset.name());
					// Skip past the '\n' so the next call starts on the following line.
					pos = i + 1;
					return res;
				}
			}

            /*
             * The fast path was not successful. Copy the remaining bytes
             * in the buffer to a temporary output stream and read
             * characters from the buffer as needed.
             */
			ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80)
			{
				// Inside this subclass, buf and count are ByteArrayOutputStream's own fields, not
				// the reader's buffer. A '\r' that ends one refill, followed by '\n' at the start
				// of the next, is dropped here.
				@Override
				public String toString()
				{
					// With capacity 4 and input "abcde\r\n", the first fill yields "abcd" with no
					// '\n' and the next yields "e\r\n". out then holds "abcde\r", and cutting the
					// '\r' gives "abcde".
					int length = (count > 0 && buf[count - 1] == '\r' ? count - 1 : count);
					try
					{
						return new String(this.buf, 0, length, charset.name());
					}
					catch (UnsupportedEncodingException e)
					{
						throw new AssertionError(e); // Since we control the charset this will
						// never happen.
					}
				}
			};

			while (true)
			{
				// On the first pass this copies the unterminated tail. Afterwards fill has reset
				// pos to 0, so it copies the whole refilled buffer.
				out.write(buf, pos, limit - pos);
				// Mark unfilled.
				limit = -1;
				// If the stream ends here, EOFException propagates, limit stays -1 and the bytes
				// gathered in out are dropped, so a last line without '\n' is never returned.
				fill();

				for (int i = pos; i != limit; ++i)
				{
					if (buf[i] == '\n')
					{
						if (i != pos)
						{
							out.write(buf, pos, i - pos);
						}
						pos = i + 1;
						return out.toString();
					}
				}
			}
		}
	}

	/**
	 * Construye un lector con la capacidad especificada.
	 *
	 * @param in       InputStream
	 * @param capacity la cantidad de bytes que contendrá el buffer interno.
	 * @param charset  the encoding used for this @{code LineReader}. Can not be {@code null}.
	 * @throws IllegalArgumentException if the capacity is negative or the encoding is not supported.
	 */
	LineReader(InputStream in, int capacity, Charset charset)
	{
		// A null input or charset is rejected with a bare NullPointerException.
		if (in == null || charset == null)
		{
			throw new NullPointerException();
		}
		if (capacity < 0)
		{
			throw new IllegalArgumentException("capacity <= 0");
		}
		// Only a charset equal to US-ASCII is accepted. This is what lets toString treat
		// UnsupportedEncodingException as impossible.
		if (!charset.equals(java.nio.charset.StandardCharsets.US_ASCII))
		{
			throw new IllegalArgumentException("Unsupported encoding");
		}
		this.in = in;
		this.charset = charset;
		// A non-null buf marks the reader as open, and close sets it back to null.
		buf = new byte[capacity];
	}
}
