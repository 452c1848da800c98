/*
 * Binds a list of LinhaImportar records to rows of the l_linha_importar layout, showing name,
 * phone and an optional SMS line. The adapter reads the list given to the constructor for count
 * and items, and getView inflates and fills one row per position.
 */
package net.welvovio.callblocker.lite.linha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import net.welvovio.callblocker.lite.activity.R;

public class LinhaImportarAdapter extends BaseAdapter {

	private Context context;
	private List<LinhaImportar> linhas;
	
	public LinhaImportarAdapter(Context contexto, List<LinhaImportar> listaLinhas){
		context = contexto;
		linhas = listaLinhas;
	}
	
	@Override
	public int getCount() {
		return linhas.size();
	}

	@Override
	public Object getItem(int position) {
		return linhas.get(position); 
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinhaImportar linha = linhas.get(position);
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.l_linha_importar, null);
		
		TableRow tableSMS       = (TableRow) view.findViewById(R.id.tableSMS);
		TextView linhaTelefone = (TextView) view.findViewById(R.id.linhaTelefone);
		TextView linhaNome     = (TextView) view.findViewById(R.id.linhaNome);
		TextView linhaSMS      = (TextView) view.findViewById(R.id.linhaSMS);
		
		linhaNome.setText(linha.getNomeContato());
		linhaTelefone.setText(linha.getTelefoneContato());
		linhaSMS.setText(linha.getSms());		
		
		// Hides the whole table row holding the SMS, not just its text, when the SMS is null or
		// empty; for example null and "" both collapse the row, while "hello" shows it.
		if (linha.getSms() == null || linha.getSms().equalsIgnoreCase("")){
			tableSMS.setVisibility(View.GONE);
		}
		else{
			tableSMS.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

}
