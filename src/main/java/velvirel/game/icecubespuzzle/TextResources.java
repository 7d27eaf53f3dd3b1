package velvirel.game.icecubespuzzle;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Incarcare de text din resursa de cod (achizitie de resurse tip raw).
 */
public class TextResources {

    /**
     * Returns the whole resource with every line ended by '\n', even a last line that had none; an
     * empty resource gives an empty string. Decodes with the platform default charset.
     */
    public static String readRawResource(Context context, int resourceId) { //Метод выполняет чтение текстового файла из raw-ресурса
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream); //класс byte-символ / преобразует байтовые файле в текстовый формат
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader); //класс-обёртка для чтения информации из потока в буфер

        String nextLine;
        StringBuilder body = new StringBuilder(); //класс для работы с изменяемыми символьными данными

        try {
            while ((nextLine = bufferedReader.readLine()) != null) { //читает весь ресурс
                body.append(nextLine); //вставляет значения
                body.append('\n'); //вставляет символ новой строки
            }
        } catch (IOException e) {
            // A read error yields null rather than partial text.
            return null;
        } finally {
            try {
                bufferedReader.close(); // also closes the resource stream
            } catch (IOException e) {
                // the text, or null, is returned all the same
            }
        }

        return body.toString(); //возвращаем результат в строковом формате
    }
}
