/*
 * Binds a list of LinhaContatosBloqueados records to list rows from the l_linha_bloqueados layout,
 * each showing name, phone and two icons. Count, item and id come straight from the list handed to
 * the constructor, and getView fills a freshly inflated row for each position.
 */
package net.welvovio.callblocker.lite.linha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.welvovio.callblocker.lite.activity.R;

public class LinhaContatosBloqueadosAdapter extends BaseAdapter {

	private Context context;
	private List<LinhaContatosBloqueados> linhas;
	
	public LinhaContatosBloqueadosAdapter(Context contexto, List<LinhaContatosBloqueados> listaLinhas){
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
		// Returns the position as the id; no stable id is taken from the records.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinhaContatosBloqueados linha = linhas.get(position);
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.l_linha_bloqueados, null);
		
		TextView   nomeContato     = (TextView) view.findViewById(R.id.cima_esquerda);
		TextView   telefoneContato = (TextView) view.findViewById(R.id.baixo_esquerda);
		ImageView  imagemCall      = (ImageView) view.findViewById(R.id.imagemCall);
		ImageView  imagemSms       = (ImageView) view.findViewById(R.id.imagemSms);
		
		nomeContato.setText(linha.getNomeContato());
		telefoneContato.setText(linha.getTelefoneContato());
		// getImagemCall and getImagemSms must return drawable resource ids, since setImageResource
		// takes an int resource, so each record decides which icon shows for calls and for SMS.
		imagemCall.setImageResource(linha.getImagemCall());
		imagemSms.setImageResource(linha.getImagemSms());
		
		return view;
	}

}
