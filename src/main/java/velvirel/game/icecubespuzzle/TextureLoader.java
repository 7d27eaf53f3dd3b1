package velvirel.game.icecubespuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;

import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_RGBA;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_S;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_T;
import static android.opengl.GLES20.GL_UNSIGNED_BYTE;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glTexImage2D;
import static android.opengl.GLES20.glTexParameteri;

/**
 *
 *  Служебный класс для загрузки текстур из ресурсов приложения.
 *
 */
public class TextureLoader {

        /**
         * Decodes the resource and uploads it as RGBA bytes built by hand. Alpha comes from the
         * colour test below, never from the bitmap. Must run on the GL thread with a current
         * context.
         */
        public static int loadTexture(final Context context, final int tex) {  // Этот метод позволяет загрузить текстуру из ресурсов приложения
                final int[] textureHandle = new int[1]; //объявление массива чисел

                BitmapFactory.Options options = new BitmapFactory.Options();//класс, предоставляющий поля для создания объекта изображения Bitmap ,вычисляя высоту и ширину объекта
                options.inScaled = false;// Без предварительного масштабирования
                //Извлекаем из ресурсов текстуру в формате bitmap
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), tex, options);
                //массив байтов для записи данных
                byte[] arr = new byte[ bitmap.getWidth() * bitmap.getHeight() * 4 ];
                for (int y=0; y<bitmap.getHeight(); y++)
                {
                        for (int x=0; x<bitmap.getWidth(); x++)
                        {
                                //считываем цвет пикселя
                                int pixelData = bitmap.getPixel(x, y);
                                // Row-major offset at 4 bytes per pixel. For width 64 and pixel x
                                // 3, y 2, the offset is (64*2+3)*4 = 524.
                                int shift = (bitmap.getWidth() * y + x) * 4;
                                //получаем данные для ARGB модели, всего  8 бит для каждого цвета
                                arr[ shift + 0 ] = (byte) (((pixelData&0xFF0000) >> 16)); //красный
                                arr[ shift + 1 ] = (byte) (((pixelData&0xFF00) >> 8)); //зеленый
                                arr[ shift + 2 ] = (byte) ((pixelData & 0xFF) >> 0); //синий
                                if ( ((arr[ shift + 0 ] & 0xFF)<35) && ((arr[ shift + 1 ] & 0xFF)<35) && ((arr[ shift + 2 ] & 0xFF)<35) )
                                {
                                        arr[ shift + 3 ] = (byte) 0; //прозрачность
                                }
                                else
                                        arr[ shift + 3 ] = (byte) 200; //полупрозрачный пиксель
                        }
                }
                // передаем данные из Bitmap в ByteBuffer
                ByteBuffer bBuffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4);//поддержка только 4 цветового канала!
                // put leaves the position at the end; rewinding to 0 lets glTexImage2D read from
                // the first byte.
                bBuffer.put(arr).position(0);//созданные данные добавляются в буфер
                //буфер переносим в текстуру:
                glGenTextures(1, textureHandle, 0); //резервирует указанное числа имен текстур
                glBindTexture(GL_TEXTURE_2D, textureHandle[0]);//создание и производит первое связывание текстуры
                // At 4 bytes per pixel every row is a multiple of 4, matching the default unpack
                // alignment.
                glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, bitmap.getWidth(), bitmap.getHeight(), 0, GL_RGBA, GL_UNSIGNED_BYTE, bBuffer);//определяет двумерную текстуру
                // т.к. используется 32 битную текстуру (4канала * 8 бит-байт на цвет), параметр GL_RGBA
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);//устанавливает параметр для текстуры. GL_TEXTURE_MIN_FILTER - уменьшающая функция фильтрации изображений
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);//установка параметра для текущ. текстуры. GL_TEXTURE_MAG_FILTER -увелич.фильтрация изображения
                // Clamp-to-edge with a non-mipmap filter lets ES 2.0 sample textures whose sides
                // are not powers of two.
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);//устанавливает горизонтальный параметр для текущей текстуры
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);//устанавливает вертикальный параметр для текущей текстуры
                return textureHandle[0];//возвращем сгенерированый id текстуры
        }

    /**
     * Создает и загружает объект OpenGL ES 2.0, используя изображение, идентифицированное посредством указанного ресурса.
     *
     * @param context The context.
     * @param resourceId The resource ID of the bitmap image that should be decoded.
     * @param filter The filtration type (e.g. GLES20.GL_LINEAR or GLES20.GL_NEAREST)
     *@return The OpenGL ES 2.0 texture handle.
     */
    public static int loadTextureWithFilter(final Context context, final int resourceId, final int filter)
    {
        final int[] textureHandle = new int[1];

        //Генерация идентификатора текстуры
        GLES20.glGenTextures(1, textureHandle, 0);

        // Decode and upload only when a name was generated; a zero name falls through to the
        // exception below. GLUtils takes format and type from the bitmap, so its own alpha is
        // kept, unlike in loadTexture.
        if (textureHandle[0] != 0)
        {
            //чтение ресурса в bitmap-изображение
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;   // Без предварительного масштабирования
            //Извлекаем текстуру в формате bitmap
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);

            //Связываем указатель текстуры к текстуре
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

            // Настраеваем фильтер текстуры
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter );//уменьшение
            // Only the min filter follows the parameter. A mipmap filter needs mipmaps, which are
            // not built here, or the texture is incomplete.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);//увеличение

            //Загрузка битового изображения в связанную текстуру
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

            //После загрузки битового изображения в OpenGL ES мы не нуждаемся в нем.
            bitmap.recycle();
        }

        if (textureHandle[0] == 0)
        {
            throw new RuntimeException("Error loading texture.");
        }

        return textureHandle[0];
    }
}
